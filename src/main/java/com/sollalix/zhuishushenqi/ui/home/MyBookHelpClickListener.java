/*
 * Opens MyBookHelpActivity for a logged-in user. Otherwise it hands the SDK login flow a book-help
 * callback, and if no login wrapper is set the tap does nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyBookHelpClickListener implements View.OnClickListener
{
  private HomeMyFragment fragment;

  MyBookHelpClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserManager.isLoggedIn())
    {
      Intent localIntent = new Intent(this.fragment.activity, MyBookHelpActivity.class);
      // Started through the fragment; the fragment's activity serves only as the Intent context.
      this.fragment.startActivity(localIntent);
      return;
    }
    ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    if (localLoginListenerWrapper != null)
      localLoginListenerWrapper.onLogin(new BookHelpLoginCallback(this));
  }
}
