/*
 * Continues downloadImages after each image request, success or error, so a chapter's images load
 * one after another; on an error where e.j(app) is false, the run is paused instead.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonDownFailEvent;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class ImageRetryCallback
  implements ResultCallback
{
  private CartoonDownloader owner;
  private String[] urls;
  private String bookId;
  /**
   * Holds the source id; index is the chapter index used in the image path.
   */
  private String chapterId;
  private int index;

  ImageRetryCallback(CartoonDownloader owner, String[] urls, String bookId, String chapterId, int index)
  {
    this.owner = owner;
    this.urls = urls;
    this.bookId = bookId;
    this.chapterId = chapterId;
    this.index = index;
  }

  @Override
  public final void onError(Object result)
  {
    // Pausing sets state and status 2, resets imageIndex to 0 and clears busy so a later
    // continueDownload is not blocked. Otherwise the next image follows, since imageIndex was
    // advanced before the request.
    if (!com.handmark2.pulltorefresh.library.internal.e.j(ZSReaderSDK.getApp()))
    {
      this.owner.downloadState = 2;
      this.owner.bookStatus.put(this.owner.currentBookId, Integer.valueOf(this.owner.downloadState));
      this.owner.imageIndex = 0;
      this.owner.busy = false;
      BusProvider.getInstance().post(new CartoonDownFailEvent(this.owner.currentBookId));
      return;
    }
    this.owner.downloadImages(this.urls, this.bookId, this.chapterId,this.index);
  }

  @Override
  public final void onSuccess(Object result)
  {
    this.owner.downloadImages(this.urls, this.bookId, this.chapterId,this.index);
  }
}
