/*
 * Copies every checked-state change of a compound button into the settings through
 * setOptionChecked. This includes changes made by setChecked in code.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.CompoundButton;

final class OptionCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  private SettingWidget widget;

  OptionCheckedListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.widget.settings.setOptionChecked(paramBoolean);
  }
}
