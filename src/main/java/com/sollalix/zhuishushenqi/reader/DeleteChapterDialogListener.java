/*
 * Acts on a dialog confirmation. It dismisses the dialog, builds the path
 * DL_CHAPTER_PATH/bookId/chapterName with the platform separator, passes that path to e.w, then
 * reloads the activity's chapter list.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.AppConstants;

import java.io.File;

final class DeleteChapterDialogListener
  implements DialogInterface.OnClickListener
{
  private LocalChapterListActivity activity;
  private String chapterName;

  DeleteChapterDialogListener(LocalChapterListActivity paramLocalChapterListActivity, String paramString)
  {
    this.activity = paramLocalChapterListActivity;
    this.chapterName = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // bookId is read when the click happens, not at construction, so it matches the activity's
    // book at that moment.
    String str = this.activity.bookId;
    com.handmark2.pulltorefresh.library.internal.e.w(AppConstants.DL_CHAPTER_PATH + File.separator + str
        + File.separator + this.chapterName);
    this.activity.loadChapters();
  }
}
