/*
 * Keeps navigation inside the fragment's WebView and drives its loading state. Page start shows
 * loading and page finish hides it. Finish and history updates both refresh the fragment's
 * navigation buttons.
 */
package com.sollalix.zhuishushenqi.reader;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReaderWebViewClient extends WebViewClient
{
  private WebPageFragment fragment;

  ReaderWebViewClient(WebPageFragment paramWebPageFragment)
  {
    this.fragment = paramWebPageFragment;
  }

  public final void doUpdateVisitedHistory(WebView paramWebView, String paramString, boolean paramBoolean)
  {
    WebPageFragment.updateNavigationButtons(this.fragment);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    if (!"semob://hidetypesetView".equals(paramString))
    {
      paramWebView.loadUrl(paramString);
    }
    return true;
  }

  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    WebPageFragment.showLoading(this.fragment);
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    WebPageFragment.hideLoading(this.fragment);
    WebPageFragment.updateNavigationButtons(this.fragment);
  }
}
