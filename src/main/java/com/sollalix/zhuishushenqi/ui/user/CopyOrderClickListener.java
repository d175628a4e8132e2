/*
 * Handles the copy action in an order's popup menu. It copies the order's details through the
 * activity's helper, logs a tracking event, shows a toast confirming the clipboard copy and then
 * closes the popup. The adapter is used only to reach its activity, which is the context for all
 * three calls.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class CopyOrderClickListener
  implements View.OnClickListener
{
  private ConsumeRecordActivity.RecordAdapter adapter;
  private PayConsumeRecord.Order order;
  /**
   * The popup this action belongs to, closed after the action completes.
   */
  private PopupWindow popupWindow;

  CopyOrderClickListener(ConsumeRecordActivity.RecordAdapter paramRecordAdapter, PayConsumeRecord.Order paramOrder, PopupWindow paramPopupWindow)
  {
    this.adapter = paramRecordAdapter;
    this.order = paramOrder;
    this.popupWindow = paramPopupWindow;
  }

  @Override
  public final void onClick(View paramView)
  {
    ConsumeRecordActivity.copyOrderInfo(this.adapter.activity, this.order);
    EventTracker.onRechargeConsumption(this.adapter.activity, "消费页面复制订单信息点击次数");
    ActivityStack.showToast(this.adapter.activity, "已复制到粘贴板");
    // Dismissed last so the popup stays open until the copy, event and toast have all been issued.
    this.popupWindow.dismiss();
  }
}
