/*
 * On click, lowers the font size in the widget's settings. The label then shows the size read back
 * from the settings, and the line height is reapplied for that size.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class FontSizeDecreaseClickListener
  implements View.OnClickListener
{
  private SettingWidget widget;

  FontSizeDecreaseClickListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    this.widget.settings.decreaseFontSize();
    SettingWidget.updateTextSizeLabel(this.widget, this.widget.settings.getFontSize());
    this.widget.applyLineHeight();
  }
}
