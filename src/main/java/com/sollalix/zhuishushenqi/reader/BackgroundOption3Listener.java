/*
 * Handles a tap on the third background option. It selects only that button of the four, stores
 * theme 3, refreshes the action bar, theme and style images, and sets ZSReaderSDK.buttonNumber to
 * 3.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BackgroundChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

final class BackgroundOption3Listener
  implements View.OnClickListener
{
  private SettingWidget widget;

  BackgroundOption3Listener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    this.widget.bgStyle2Button.setSelected(false);
    this.widget.bgStyle3Button.setSelected(true);
    this.widget.bgStyle6Button.setSelected(false);
    this.widget.bgStyle10Button.setSelected(false);
    this.widget.settings.setTheme(3);
    this.widget.actionBar.refresh();
    this.widget.applyTheme();
    SettingWidget.updateBgStyleImages(this.widget, 3);
    ZSReaderSDK.buttonNumber = 3;
    // The BackgroundChangeEvent is posted last, after every local update. Any exception from the
    // bus is printed and ignored.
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
