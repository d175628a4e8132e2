package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BackgroundChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

/**
 * Handles the background option that applies theme 6 and marks only the third swatch selected.
 */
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
    this.widget.firstBackgroundView.setSelected(false);
    this.widget.secondBackgroundView.setSelected(false);
    this.widget.thirdBackgroundView.setSelected(true);
    this.widget.fourthBackgroundView.setSelected(false);
    this.widget.settings.setTheme(6);
    this.widget.refreshViews();
    // Receives the same theme id as setTheme; here the callback fires after the views refresh.
    SettingWidget.access$4100(this.widget, 6);
    this.widget.backgroundCallback.onChange();
    try
    {
      // Posting failures are logged and swallowed, so the click never throws.
      BusProvider.getInstance().post(new BackgroundChangeEvent());
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
