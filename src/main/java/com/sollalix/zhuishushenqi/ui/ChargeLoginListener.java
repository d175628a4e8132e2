/*
 * Login callback that ShareJsBridge hands to the login wrapper when a charge is requested while
 * the user is logged out.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

final class ChargeLoginListener
  implements LoginCallback
{
  ChargeLoginListener(ShareJsBridge paramShareJsBridge)
  {
  }
}
