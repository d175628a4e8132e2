/*
 * Writes slider progress into the settings' brightness value. Starting a drag unchecks the
 * system-brightness box.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.SeekBar;

final class FontSizeSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  private SettingWidget widget;

  FontSizeSeekBarListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Only user drags are stored; setProgress calls from code arrive with fromUser false. For
    // example, a drag to 8 stores 15 and a drag to 40 stores 40.
    if (paramBoolean)
    {
      // never go below 15
      int i = paramInt >= 15 ? paramInt : 15;
      this.widget.settings.setBrightness(i);
    }
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    this.widget.systemBrightnessBox.setChecked(false);
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
