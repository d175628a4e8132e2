/*
 * On click, starts a new LoadTask with the user's token, the ReaderActivity's bookId and the
 * current chapter's order as a string. The order is read from the SDK reader's chapter links at
 * the page's chapter index. It runs only when the activity, user, token, page and chapter all
 * exist.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.UserManager;

final class OrderedLoadClickListener
  implements View.OnClickListener
{
  private PageBinder.LoadTask listener;

  OrderedLoadClickListener(PageBinder.LoadTask paramLoadTask)
  {
    this.listener = paramLoadTask;
  }

  public final void onClick(View paramView)
  {
    // Exceptions, for example a chapter index outside the links array, are swallowed and the click
    // has no effect.
    try
    {
      if ((this.listener.binder.activity != null) && (UserManager.getUser() != null) && (UserManager.getUser().getToken() != null) && (this.listener.binder.page != null) && (this.listener.binder.page.getChapter() != null))
      {
        Reader localReader = ZSReaderSDK.get().getReader();
        this.listener.binder.new LoadTask(this.listener.binder.activity, "加载中...").start(new String[] { UserManager.getUser().getToken(), ((ReaderActivity)this.listener.binder.activity).bookId, "" + localReader.getChapterLinks()[this.listener.binder.page.getChapterIndex()].getOrder() });
        return;
      }
    }
    catch (Exception localException)
    {
    }
  }
}
