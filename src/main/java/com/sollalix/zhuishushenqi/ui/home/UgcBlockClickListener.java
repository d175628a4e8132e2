/*
 * Uses the same sign-in branching as MonthlyOpenClickListener, except that a signed-in click opens
 * MyUGCBookListActivity through the fragment.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.ui.ugcbook.MyUGCBookListActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Opens the user's own book lists for a signed-in user; otherwise asks the host login hook to sign
 * in first.
 */
final class UgcBlockClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  UgcBlockClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserManager.isLoggedIn())
    {
      // The intent is built on the fragment's activity field but started through the fragment.
      this.fragment.startActivity(new Intent(this.fragment.activity, MyUGCBookListActivity.class));
      return;
    }
    ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    // If no login wrapper is registered, the click is dropped and nothing opens.
    if (localLoginListenerWrapper != null)
      localLoginListenerWrapper.onLogin();
  }
}
