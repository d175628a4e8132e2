/*
 * Lets the settings object call back into the widget: each onRefresh reapplies the widget's theme.
 */
package com.sollalix.zhuishushenqi.reader;

final class SettingWidgetRefreshListener
  implements ReaderSettings.RefreshCallback
{
  private SettingWidget widget;

  SettingWidgetRefreshListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  @Override
  public final void onRefresh()
  {
    this.widget.applyTheme();
  }
}
