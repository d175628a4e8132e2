/*
 * Makes the Back key step back through the WebView's history while it can go back, consuming the
 * key. Otherwise the key is returned unhandled so the host can process it.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.KeyEvent;
import android.view.View;

final class WebViewKeyListener
  implements View.OnKeyListener
{
  private BookCityWebViewFragment fragment;

  WebViewKeyListener(BookCityWebViewFragment bookCityWebViewFragment)
  {
    this.fragment = bookCityWebViewFragment;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Only ACTION_DOWN is handled, so the ACTION_UP of the same press returns false.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (this.fragment.webView.canGoBack()))
    {
      // Cache mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, so going back prefers cached pages,
      // and the setting stays for later loads.
      this.fragment.webView.getSettings().setCacheMode(1);
      this.fragment.webView.goBack();
      return true;
    }
    return false;
  }
}
