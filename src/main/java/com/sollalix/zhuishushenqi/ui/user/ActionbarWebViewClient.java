/*
 * Connects the web view to H5ActionbarWebViewActivity. Each link the page opens goes through the
 * activity's handler, and page start, finish and error turn its loading bar on and off.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands every link the page opens to the activity's bridge handler (user info, share, native
 * jumps, monthly pay) before the web view follows it, and shows the loading bar while a page loads.
 */
final class ActionbarWebViewClient extends WebViewClient {
	private H5ActionbarWebViewActivity activity;

	ActionbarWebViewClient(H5ActionbarWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		H5ActionbarWebViewActivity.handleJsCall(this.activity, url);
		// The base WebViewClient returns false, so once the handler has seen the URL, the web view
		// still loads it itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		H5ActionbarWebViewActivity.showLoading(this.activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		H5ActionbarWebViewActivity.hideLoading(this.activity);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The bar is shown on start and hidden on both finish and error, so a failed page does not
		// leave it showing.
		H5ActionbarWebViewActivity.hideLoading(this.activity);
	}
}
