/*
 * Starts a recharge for a logged-in user and records two recharge events. A logged-out user is
 * handed to the SDK login flow with a charge callback instead, and no event is recorded.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ChargeClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  ChargeClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserManager.isLoggedIn())
    {
      new ChargeHelper(this.fragment.activity).startCharge();
      EventTracker.onRechargeButton(this.fragment.activity, "我的页面充值按钮点击次数");
      MobclickAgent.onEvent(ZSReaderSDK.getApp(), "charge_click_count");
      // Returning here keeps the login request below for logged-out users only.
      return;
    }
    ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    if (localLoginListenerWrapper != null)
      localLoginListenerWrapper.onLogin(new ChargeLoginCallback(this));
  }
}
