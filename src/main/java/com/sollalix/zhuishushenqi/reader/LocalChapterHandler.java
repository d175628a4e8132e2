/*
 * Applies a chapter-list load result on the Handler's thread. It always dismisses the activity's
 * progress dialog first. With code 1 and a list, it switches between the list and the empty label
 * and gives the list to the adapter.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class LocalChapterHandler extends Handler
{
  private LocalChapterListActivity activity;

  LocalChapterHandler(LocalChapterListActivity paramLocalChapterListActivity)
  {
    this.activity = paramLocalChapterListActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (this.activity.progressDialog != null)
      this.activity.progressDialog.dismiss();
    // Any other code, such as -1 from a failed read, only closes the dialog and leaves the adapter
    // unchanged.
    if ((paramMessage.what == 1) && (paramMessage.obj != null))
    {
      ArrayList localArrayList = (ArrayList)paramMessage.obj;
      if (localArrayList.size() == 0)
      {
        // 8 is View.GONE and 0 is View.VISIBLE: an empty list hides the content and shows the
        // empty label with its text.
        this.activity.contentView.setVisibility(8);
        this.activity.emptyView.setVisibility(0);
        this.activity.emptyView.setText("无预读章节");
      }
      else
      {
        this.activity.contentView.setVisibility(0);
        this.activity.emptyView.setVisibility(8);
      }
      this.activity.adapter.setItems(localArrayList);
    }
  }
}
