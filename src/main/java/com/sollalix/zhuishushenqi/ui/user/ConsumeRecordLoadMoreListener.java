/*
 * Paging trigger for the consume record list: when the list view asks for more rows, it starts the
 * activity's record-loading task with the activity's load parameter, unless a previous load is
 * still running.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

final class ConsumeRecordLoadMoreListener
  implements ScrollLoadListView.LoadMoreListener
{
  private ConsumeRecordActivity activity;

  ConsumeRecordLoadMoreListener(ConsumeRecordActivity paramConsumeRecordActivity)
  {
    this.activity = paramConsumeRecordActivity;
  }

  @Override
  public final void onLoadMore()
  {
    // Only start a new page load when no load is running
    if ((this.activity.loadTask == null) || (this.activity.loadTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      // 0 is View.VISIBLE, so the loading indicator appears before the request starts.
      this.activity.loadingView.setVisibility(0);
      // A new task object is built each time because an AsyncTask instance can run only once; the
      // status check above keeps two page loads from overlapping.
      this.activity.loadTask = this.activity.new LoadRecordTask(this.activity);
      this.activity.loadTask.start(new String[] { this.activity.loadParam });
    }
  }
}
