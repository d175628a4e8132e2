/*
 * Toggles eye-protection mode on each click, based on the widget's protectEye flag. It swaps the
 * widget's look and saves the new value under "protect_eye". It then posts a ProtectEyeEvent
 * carrying that value, updates the flag and reports the click to Umeng analytics.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ProtectEyeEvent;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class ProtectEyeClickListener
  implements View.OnClickListener
{
  private SettingWidget widget;

  ProtectEyeClickListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    if (!this.widget.protectEye)
    {
      this.widget.updateProtectEyeOn();
      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "protect_eye", true);
      BusProvider.getInstance().post(new ProtectEyeEvent(true));
      this.widget.protectEye = true;
      MobclickAgent.onEvent(this.widget.getContext(), "protect_eye_click", "护眼模式打开");
      return;
    }
    // Reached only when the flag was already true. It mirrors the branch above with false,
    // including the event value and the stored preference.
    this.widget.updateProtectEyeOff();
    SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "protect_eye", false);
    BusProvider.getInstance().post(new ProtectEyeEvent(false));
    this.widget.protectEye = false;
    MobclickAgent.onEvent(this.widget.getContext(), "protect_eye_click", "护眼模式关闭");
  }
}
