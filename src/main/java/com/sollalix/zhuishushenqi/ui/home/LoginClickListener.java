/*
 * Asks the SDK's login wrapper to start a login with no callback. When no wrapper is registered,
 * the tap has no effect.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

final class LoginClickListener
  implements View.OnClickListener
{
  LoginClickListener(HomeMyFragment paramHomeMyFragment)
  {
  }

  @Override
  public final void onClick(View paramView)
  {
    ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    if (localLoginListenerWrapper != null)
      localLoginListenerWrapper.onLogin();
  }
}
