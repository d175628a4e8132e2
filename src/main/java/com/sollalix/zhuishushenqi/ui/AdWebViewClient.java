package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient
  extends WebViewClient
{
  private AdWebViewActivity activity;
  
  AdWebViewClient(AdWebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {}
  
  @Override
  public final void onPageFinished(WebView view, String url)
  {
    AdWebViewActivity.hideLoading(this.activity);
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    AdWebViewActivity.showLoading(this.activity);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // A null URL returns false, so the WebView handles it itself.
    if (url == null) {
      return false;
    }
    try
    {
      if ((url.startsWith("weixin://")) || (url.startsWith("alipays://")))
      {
        // Finishes this screen, reopens a fresh AdWebViewActivity for the same url and title, and
        // then fires a VIEW intent for the link.
        this.activity.finish();
        this.activity.startActivity(AdWebViewActivity.newIntent(this.activity, this.activity.url, "", this.activity.helper.getTitle()));
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        return true;
      }
    }
    catch (Exception exception)
    {
      // Any failure, such as no app handling the scheme, still returns true, so the WebView never
      // loads the link.
      return true;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }
}
