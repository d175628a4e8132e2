/*
 * Base fragment that shows the page from getUrl in an embedded WebView, with back, forward and
 * reload buttons and a loading indicator. onViewCreated looks up the views, wires the buttons to
 * onClick, enables JavaScript, DOM storage and app cache, installs the client and key listener,
 * and only then loads the URL. The static helpers let those listeners toggle the loading view and
 * enable the navigation buttons from the WebView history. They require onViewCreated to have run,
 * since the view fields are unset before it.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.R;

public abstract class WebPageFragment extends Fragment
  implements View.OnClickListener
{
  View backButton;
  View forwardButton;
  View loadingView;
  WebView webView;

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return paramLayoutInflater.inflate(R.layout.webview, paramViewGroup, false);
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.loadingView = paramView.findViewById(R.id.pb_loading);
    this.webView = ((WebView)paramView.findViewById(R.id.wv_web_page));
    this.backButton = paramView.findViewById(R.id.btn_back);
    this.forwardButton = paramView.findViewById(R.id.btn_forward);
    View localView = paramView.findViewById(R.id.btn_reload);
    this.backButton.setOnClickListener(this);
    this.forwardButton.setOnClickListener(this);
    localView.setOnClickListener(this);
    this.webView.setVerticalScrollBarEnabled(false);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setAppCacheEnabled(true);
    this.webView.setWebViewClient(new ReaderWebViewClient(this));
    this.webView.setOnKeyListener(new WebViewBackKeyListener(this));
    // Loading comes last so the client and key listener are already installed for the first page.
    this.webView.loadUrl(getUrl());
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.btn_back:
      this.webView.goBack();
      return;
    case R.id.btn_forward:
      this.webView.goForward();
      return;
    // Reload falls out of the switch to the reload call below; unknown ids return early.
    case R.id.btn_reload:
    }
    this.webView.reload();
  }

  static void updateNavigationButtons(WebPageFragment paramWebPageFragment)
  {
    // Each button is enabled only when the WebView exists and has history in that direction.
    paramWebPageFragment.backButton.setEnabled(paramWebPageFragment.webView != null && paramWebPageFragment.webView.canGoBack());
    paramWebPageFragment.forwardButton.setEnabled(paramWebPageFragment.webView != null && paramWebPageFragment.webView.canGoForward());
  }

  static void showLoading(WebPageFragment paramWebPageFragment)
  {
    // 0 is View.VISIBLE; hideLoading uses 8, View.GONE.
    paramWebPageFragment.loadingView.setVisibility(0);
  }

  static void hideLoading(WebPageFragment paramWebPageFragment)
  {
    paramWebPageFragment.loadingView.setVisibility(8);
  }

  protected abstract String getUrl();
}
