/*
 * Starts loading the next page of tag books when the list asks for more, showing the footer view
 * first.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class BookTagLoadMoreListener
  implements ScrollLoadListView.LoadMoreListener
{
  private BookTagListActivity activity;
  
  BookTagLoadMoreListener(BookTagListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onLoadMore()
  {
    // A new task starts only when none exists or the last one has FINISHED, so repeated callbacks
    // never run two loads at once.
    if ((this.activity.loadMoreTask == null) || (this.activity.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      this.activity.footerView.setVisibility(0);
      this.activity.loadMoreTask = this.activity.new LoadMoreTask((byte)0);
      this.activity.loadMoreTask.start(new String[0]);
    }
  }
}
