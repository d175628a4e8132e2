package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

/**
 * Marks a sign-in request that came from the shelf-sync menu item of the home screen.
 */
final class SyncLoginCallback
    implements LoginCallback
{
  /**
   * Keeps no reference to the activity it is built from.
   */
  SyncLoginCallback(HomeActivity paramHomeActivity)
  {
  }
}
