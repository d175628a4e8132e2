/*
 * Built with the shelf fragment and a book id, then started as a thread. run touches only the
 * SDK's two download maps and the book's chapter folder.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;

import java.io.File;

/**
 * Removes what is kept locally of a book taken off the shelf with "delete local cache": its
 * download state in memory and its downloaded chapters on storage. Runs on its own thread because
 * a whole book's chapters can be many files.
 */
final class SyncCloudBookTask
  extends Thread
{
  private HomeShelfGridUIFragment fragment;
  private String bookId;

  SyncCloudBookTask(HomeShelfGridUIFragment paramHomeShelfGridUIFragment, String paramString)
  {
    this.fragment = paramHomeShelfGridUIFragment;
    this.bookId = paramString;
  }

  @Override
  public final void run()
  {
    // When this check on bookId returns true, nothing is removed.
    if (com.handmark2.pulltorefresh.library.internal.e.r(this.bookId))
      return;
    // Both in-memory maps are keyed by book id and are cleared before the folder call.
    ZSReaderSDK.get().getDlBooks().remove(this.bookId);
    ZSReaderSDK.get().getDlChapterLinksMap().remove(this.bookId);
    // The folder path is DL_CHAPTER_PATH, the platform separator and the id; book "abc" gives
    // DL_CHAPTER_PATH + "/abc" on Android.
    com.handmark2.pulltorefresh.library.internal.e.w(AppConstants.DL_CHAPTER_PATH + File.separator + this.bookId);
  }
}
