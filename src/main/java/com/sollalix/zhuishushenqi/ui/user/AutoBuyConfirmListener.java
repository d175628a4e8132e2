/*
 * Reports a tap on the confirm button of the batch-buy screen's auto-buy notice to EventTracker.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;
import com.sollalix.zhuishushenqi.util.EventTracker;

/**
 * Confirms the auto-buy notice of the batch-buy screen. Auto-buy is already switched on and stored
 * when the notice opens, so the confirm only records that the user read it.
 */
final class AutoBuyConfirmListener
  implements ConfirmDialogBuilder.ConfirmListener
{
  private BookBatchBuyActivity activity;

  AutoBuyConfirmListener(BookBatchBuyActivity paramBookBatchBuyActivity)
  {
    this.activity = paramBookBatchBuyActivity;
  }

  @Override
  public final void onConfirm()
  {
    // Nothing on the activity is changed here; the activity only serves as the context for the
    // tracking event.
    EventTracker.trackBatchBuyClick(this.activity, "确认开启自动购买次数");
  }
}
