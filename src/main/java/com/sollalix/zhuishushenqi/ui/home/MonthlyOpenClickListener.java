/*
 * Branches on UserManager.isLoggedIn. A signed-in user goes straight to MonthlyPaymentLauncher,
 * and a signed-out user goes to the host app's login hook.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Opens the monthly VIP payment screen for a signed-in user; a signed-out user is asked to sign
 * in first.
 */
final class MonthlyOpenClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  MonthlyOpenClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserManager.isLoggedIn())
    {
      // The launcher is built on the fragment's activity and given the string "mine".
      new MonthlyPaymentLauncher(this.fragment.activity).launch("mine");
      return;
    }
    ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    // If no wrapper is registered, the click does nothing: no login is shown and no payment
    // starts.
    if (localLoginListenerWrapper != null)
      localLoginListenerWrapper.onLogin();
  }
}
