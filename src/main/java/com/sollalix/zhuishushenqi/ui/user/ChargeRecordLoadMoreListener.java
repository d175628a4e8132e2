/*
 * Loads further charge records for ChargeRecordActivity as the list scrolls, using a task field
 * and a footer that the activity shares with this listener.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

/**
 * Starts the next page of charge records when the list scrolls to its end, reusing the activity's
 * single record task so pages are never fetched twice at once.
 */
final class ChargeRecordLoadMoreListener
  implements ScrollLoadListView.LoadMoreListener
{
  private ChargeRecordActivity activity;

  ChargeRecordLoadMoreListener(ChargeRecordActivity paramChargeRecordActivity)
  {
    this.activity = paramChargeRecordActivity;
  }

  @Override
  public final void onLoadMore()
  {
    // A new page starts only when there is no task yet or the last one has finished. Here 0 is
    // View.VISIBLE, which shows the loading footer, and the activity's tokenKey is the task's only
    // argument.
    if ((this.activity.recordTask == null) || (this.activity.recordTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      this.activity.loadingFooter.setVisibility(0);
      this.activity.recordTask = this.activity.new RecordLoadTask(this.activity);
      this.activity.recordTask.start(new String[] { this.activity.tokenKey });
    }
  }
}
