/*
 * On click, raises the font size in the widget's settings. The label then shows the size read back
 * from the settings, and the line height is reapplied afterwards.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class FontSizeIncreaseClickListener
  implements View.OnClickListener
{
  private SettingWidget widget;

  FontSizeIncreaseClickListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    this.widget.settings.increaseFontSize();
    SettingWidget.updateTextSizeLabel(this.widget, this.widget.settings.getFontSize());
    this.widget.applyLineHeight();
  }
}
