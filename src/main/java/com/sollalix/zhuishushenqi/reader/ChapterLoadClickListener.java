/*
 * On click, starts a new LoadTask of the listener's PageBinder with the user's token, the
 * ReaderActivity's bookId and the third entry of urls. It runs only when the activity, user,
 * token, page and page chapter are all present.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.UserManager;

final class ChapterLoadClickListener
  implements View.OnClickListener
{
  private PageBinder.LoadTask listener;
  private String[] urls;

  ChapterLoadClickListener(PageBinder.LoadTask paramLoadTask, String[] paramArrayOfString)
  {
    this.listener = paramLoadTask;
    this.urls = paramArrayOfString;
  }

  public final void onClick(View paramView)
  {
    // Any exception, for example urls shorter than three entries or an activity that is not a
    // ReaderActivity, is swallowed and the click does nothing.
    try
    {
      if ((this.listener.binder.activity != null) && (UserManager.getUser() != null) && (UserManager.getUser().getToken() != null) && (this.listener.binder.page != null) && (this.listener.binder.page.getChapter() != null))
      {
        this.listener.binder.new LoadTask(this.listener.binder.activity, "加载中...").start(new String[] { UserManager.getUser().getToken(), ((ReaderActivity)this.listener.binder.activity).bookId, this.urls[2] });
        return;
      }
    }
    catch (Exception localException)
    {
    }
  }
}
