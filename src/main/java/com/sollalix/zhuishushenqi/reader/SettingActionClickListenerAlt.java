/*
 * Second click forwarder with the same behaviour: each click calls onSettingAction on the listener
 * passed in. The SettingWidget argument is not stored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class SettingActionClickListenerAlt
  implements View.OnClickListener
{
  private SettingWidget.SettingActionListener action;

  SettingActionClickListenerAlt(SettingWidget paramSettingWidget, SettingWidget.SettingActionListener paramSettingActionListener)
  {
    this.action = paramSettingActionListener;
  }

  public final void onClick(View paramView)
  {
    this.action.onSettingAction();
  }
}
