package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

/**
 * Marks a sign-in request that came from the charge button of the "my" page.
 */
final class ChargeLoginCallback
    implements LoginCallback
{
  /**
   * Keeps no reference to the listener it is built from.
   */
  ChargeLoginCallback(ChargeClickListener paramChargeClickListener)
  {
  }
}
