/*
 * Login callback that ShareJsBridge hands to the login wrapper when the monthly payment is opened
 * while the user is logged out.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

final class MonthlyLoginListener
  implements LoginCallback
{
  MonthlyLoginListener(ShareJsBridge paramShareJsBridge)
  {
  }
}
