/*
 * Toggles between simplified and traditional Chinese conversion on each click. It swaps the
 * widget's icon, saves the new mode under "convert_t" and posts a ConvertEvent. Only then does it
 * flip the widget's traditionalMode flag.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ConvertEvent;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class TraditionalChineseClickListener
  implements View.OnClickListener
{
  private SettingWidget widget;

  TraditionalChineseClickListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    // When already in traditional mode, the simplified icon is shown and false is stored, then the
    // flag is flipped.
    if (this.widget.traditionalMode)
    {
      this.widget.updateSimpIcon();
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "convert_t", false);
      BusProvider.getInstance().post(new ConvertEvent());
      this.widget.traditionalMode = !this.widget.traditionalMode;
      return;
    }
    // Entered when the mode was simplified. The value true saved here matches the flag's value
    // after the flip below, so the preference and the flag agree.
    if (!this.widget.traditionalMode)
    {
      this.widget.updateHantIcon();
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "convert_t", true);
      BusProvider.getInstance().post(new ConvertEvent());
      this.widget.traditionalMode = !this.widget.traditionalMode;
    }
  }
}
