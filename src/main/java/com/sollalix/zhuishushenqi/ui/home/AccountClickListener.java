/*
 * Handles a tap on the my-page account entry. A logged-in user goes to the pay-account screen, and
 * anyone else is handed to the SDK login flow with an account callback. Both cases record the same
 * two analytics events.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AccountClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  AccountClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserManager.isLoggedIn())
    {
      HomeMyFragment.openPayAccount(this.fragment);
    }
    else
    {
      ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
      // With no login wrapper registered, nothing opens, but the events below still fire.
      if (localLoginListenerWrapper != null)
        localLoginListenerWrapper.onLogin(new AccountLoginCallback(this));
    }
    MobclickAgent.onEvent(this.fragment.activity, "my_account_click");
    EventTracker.trackMyPageClick(ZSReaderSDK.getApp(), "我的账户");
  }
}
