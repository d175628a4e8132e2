/*
 * Forwards a view click to the ThemeChangeListener given at construction by calling onThemeChange.
 * The SettingWidget argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ThemeUpdaterClickListener
  implements View.OnClickListener
{
  private SettingWidget.ThemeChangeListener callback;

  ThemeUpdaterClickListener(SettingWidget paramSettingWidget, SettingWidget.ThemeChangeListener paramThemeChangeListener)
  {
    this.callback = paramThemeChangeListener;
  }

  public final void onClick(View paramView)
  {
    this.callback.onThemeChange();
  }
}
