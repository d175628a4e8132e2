/*
 * Opens the book list for the tag text captured at construction, after logging a book info event
 * with the activity as context.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class BookInfoTagClick
  implements View.OnClickListener
{
  private BookInfoActivity activity;
  private String text;
  
  BookInfoTagClick(BookInfoActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }
  
  @Override
  public final void onClick(View view)
  {
    EventTracker.onNewBookInfo(this.activity, "");
    BookInfoActivity.openTagBooks(this.activity, this.text);
  }
}
