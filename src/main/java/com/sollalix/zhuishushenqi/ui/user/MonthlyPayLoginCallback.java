package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

/**
 * Marks a sign-in request that came from a monthly-pay link of an H5 page.
 */
final class MonthlyPayLoginCallback
    implements LoginCallback
{
  /**
   * Keeps no reference to the activity it is built from.
   */
  MonthlyPayLoginCallback(H5ActionbarWebViewActivity paramActivity)
  {
  }
}
