/*
 * Opens the convert dialog for a logged-in user. Otherwise it asks the SDK login flow to log in
 * with an exchange callback.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ExchangeClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  ExchangeClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Recorded before the login check, so every tap is counted whether or not the user is logged
    // in.
    EventTracker.onExchangeCenter(this.fragment.activity, "我的页面兑换中心点击次数");
    if (UserManager.isLoggedIn())
    {
      HomeMyFragment.showConvertDialog(this.fragment);
      return;
    }
    ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    if (localLoginListenerWrapper != null)
      localLoginListenerWrapper.onLogin(new ExchangeLoginCallback(this));
  }
}
