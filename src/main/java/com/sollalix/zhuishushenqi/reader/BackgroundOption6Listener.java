/*
 * Handles a tap on the sixth background option. It selects only that button of the four, stores
 * theme 6, reapplies the theme, updates the style images and refreshes the action bar.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BackgroundChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

final class BackgroundOption6Listener
  implements View.OnClickListener
{
  private SettingWidget widget;

  BackgroundOption6Listener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    this.widget.bgStyle2Button.setSelected(false);
    this.widget.bgStyle3Button.setSelected(false);
    this.widget.bgStyle6Button.setSelected(true);
    this.widget.bgStyle10Button.setSelected(false);
    this.widget.settings.setTheme(6);
    this.widget.applyTheme();
    SettingWidget.updateBgStyleImages(this.widget, 6);
    this.widget.actionBar.refresh();
    // Posting the change event can fail without undoing anything: the exception is printed and the
    // click ends normally.
    try
    {
      BusProvider.getInstance().post(new BackgroundChangeEvent());
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
