/*
 * On any message, whatever its what or data, marks the book as on the shelf and refreshes the add
 * button.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.os.Message;

final class BookInfoHandler
  extends Handler
{
  private BookInfoActivity activity;
  
  BookInfoHandler(BookInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    BookInfoActivity.markOnShelf(this.activity, true);
    this.activity.refreshAddButton();
  }
}
