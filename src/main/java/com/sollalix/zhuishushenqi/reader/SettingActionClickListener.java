/*
 * Forwards a view click to the SettingActionListener given at construction by calling
 * onSettingAction. The SettingWidget argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class SettingActionClickListener
  implements View.OnClickListener
{
  private SettingWidget.SettingActionListener action;

  SettingActionClickListener(SettingWidget paramSettingWidget, SettingWidget.SettingActionListener paramSettingActionListener)
  {
    this.action = paramSettingActionListener;
  }

  public final void onClick(View paramView)
  {
    this.action.onSettingAction();
  }
}
