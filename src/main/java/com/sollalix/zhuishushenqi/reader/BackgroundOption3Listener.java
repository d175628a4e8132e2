package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BackgroundChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

/**
 * Handles the background option that applies theme 3. Only the second swatch is marked selected,
 * so the four selection flags stay mutually exclusive.
 */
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
    this.widget.firstBackgroundView.setSelected(false);
    this.widget.secondBackgroundView.setSelected(true);
    this.widget.thirdBackgroundView.setSelected(false);
    this.widget.fourthBackgroundView.setSelected(false);
    this.widget.settings.setTheme(3);
    this.widget.backgroundCallback.onChange();
    this.widget.refreshViews();
    // Passes the same theme id as setTheme above; the two values must stay in step.
    SettingWidget.access$4100(this.widget, 3);
    ZSReaderSDK.buttonNumber = 3;
    try
    {
      // A failure while posting the event is only logged, so the theme change above still stands.
      BusProvider.getInstance().post(new BackgroundChangeEvent());
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
