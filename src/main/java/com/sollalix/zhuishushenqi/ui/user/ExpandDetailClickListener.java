/*
 * Handles the expand action in a record's popup menu: it logs a tracking event, flips the
 * adapter's expanded flag for this row, refreshes the list so the row redraws in its new state and
 * closes the popup.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class ExpandDetailClickListener
  implements View.OnClickListener
{
  private ConsumeRecordActivity.RecordAdapter adapter;
  /**
   * Row index captured when the popup was built; it indexes adapter.expanded.
   */
  private int position;
  private PopupWindow popupWindow;

  ExpandDetailClickListener(ConsumeRecordActivity.RecordAdapter paramRecordAdapter, int paramInt, PopupWindow paramPopupWindow)
  {
    this.adapter = paramRecordAdapter;
    this.position = paramInt;
    this.popupWindow = paramPopupWindow;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.onRechargeConsumption(this.adapter.activity, "消费页面展开详情点击次数");
    // A toggle, so a second click collapses the row again; position must lie within the expanded
    // array.
    this.adapter.expanded[this.position] = !this.adapter.expanded[this.position];
    this.adapter.notifyDataSetChanged();
    this.popupWindow.dismiss();
  }
}
