/*
 * Logs a guess-you-like list click event, then opens the detail of the tapped book by passing its
 * list position unchanged to openBookDetail.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class BookListItemClick
  implements AdapterView.OnItemClickListener
{
  private BookListActivity activity;
  
  BookListItemClick(BookListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    EventTracker.onBookInfoGuessYouLikeClick(this.activity, "猜你喜欢查看更多列表点击量");
    this.activity.openBookDetail(position);
  }
}
