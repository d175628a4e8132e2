package com.sollalix.zhuishushenqi.reader;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key (keycode 4) navigates the WebView history when possible; otherwise false lets the
 * default back handling run.
 */
final class WebViewBackKeyListener
  implements View.OnKeyListener
{
  private WebPageFragment fragment;

  WebViewBackKeyListener(WebPageFragment paramWebPageFragment)
  {
    this.fragment = paramWebPageFragment;
  }

  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 4) && (this.fragment.webView.canGoBack()))
    {
      if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP) {
        this.fragment.webView.goBack();
      }
      return true;
    }
    return false;
  }
}
