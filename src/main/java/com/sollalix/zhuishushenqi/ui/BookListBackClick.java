/*
 * On click, reloads the list by calling loadData on the held BookListActivity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class BookListBackClick
  implements View.OnClickListener
{
  private BookListActivity activity;
  
  BookListBackClick(BookListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.loadData();
  }
}
