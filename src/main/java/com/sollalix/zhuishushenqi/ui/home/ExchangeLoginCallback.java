/*
 * Login callback passed to the SDK login flow from the exchange entry.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;

final class ExchangeLoginCallback
    implements LoginCallback
{
  ExchangeLoginCallback(ExchangeClickListener paramExchangeClickListener)
  {
  }
}
