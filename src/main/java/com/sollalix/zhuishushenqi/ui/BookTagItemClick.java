/*
 * Opens the book info page for the tapped entry of the activity's books list.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;

final class BookTagItemClick
  implements AdapterView.OnItemClickListener
{
  private BookTagListActivity activity;
  
  BookTagItemClick(BookTagListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Positions outside 0 to size minus 1, such as -1, are ignored, so the get below cannot go out
    // of range.
    if ((position >= 0) && (position < this.activity.books.size()))
    {
      BookSummary summary = (BookSummary)this.activity.books.get(position);
      BookTagListActivity.openBookInfo(this.activity, summary);
    }
  }
}
