/*
 * Handles a tap on the tenth background option. It marks that button as the only selected one of
 * the four and stores theme 10 in the settings. It then redraws the style images, the theme and
 * the action bar, and posts a BackgroundChangeEvent on the bus.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BackgroundChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

final class BackgroundOption10Listener
  implements View.OnClickListener
{
  private SettingWidget widget;

  BackgroundOption10Listener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    this.widget.bgStyle2Button.setSelected(false);
    this.widget.bgStyle3Button.setSelected(false);
    this.widget.bgStyle6Button.setSelected(false);
    this.widget.bgStyle10Button.setSelected(true);
    this.widget.settings.setTheme(10);
    SettingWidget.updateBgStyleImages(this.widget, 10);
    this.widget.applyTheme();
    this.widget.actionBar.refresh();
    // A failure while posting is printed and swallowed, so the visual change already applied stays
    // in place.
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
