/*
 * Click handler for an order row that holds the row's adapter, order, icon, detail view and
 * position and hands itself to a DelayedClickRunnable, which can read these final, package-visible
 * fields later.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.model.PayConsumeRecord;

final class OrderClickListener
  implements View.OnClickListener
{
  final ConsumeRecordActivity.RecordAdapter adapter;
  final PayConsumeRecord.Order order;
  final ImageView imageView;
  final View detailView;
  final int position;

  OrderClickListener(ConsumeRecordActivity.RecordAdapter paramRecordAdapter, PayConsumeRecord.Order paramOrder, ImageView paramImageView, View paramView, int paramInt)
  {
    this.adapter = paramRecordAdapter;
    this.order = paramOrder;
    this.imageView = paramImageView;
    this.detailView = paramView;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    // new Handler() binds to the calling thread's Looper; even with zero delay the runnable is
    // queued as a new message, so it runs after the current click dispatch returns instead of
    // inside it.
    new Handler().postDelayed(new DelayedClickRunnable(this), 0L);
  }
}
