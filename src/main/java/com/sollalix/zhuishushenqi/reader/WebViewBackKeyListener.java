/*
 * Routes the Back key to the fragment's WebView history while that history can go back.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.KeyEvent;
import android.view.View;

final class WebViewBackKeyListener
  implements View.OnKeyListener
{
  private WebPageFragment fragment;

  WebViewBackKeyListener(WebPageFragment fragment)
  {
    this.fragment = fragment;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Both the down and up events of Back are consumed, but goBack runs only on up, so one press
    // moves back exactly one page. Returning false otherwise lets normal Back handling proceed.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.fragment.webView.canGoBack()))
    {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        this.fragment.webView.goBack();
      }
      return true;
    }
    return false;
  }
}
