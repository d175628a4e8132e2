/*
 * Drives the activity's loading bar from the page's load progress.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading bar until the page reports full progress.
 */
final class ActionbarWebChromeClient extends WebChromeClient {
	private H5ActionbarWebViewActivity activity;

	ActionbarWebChromeClient(H5ActionbarWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Progress runs from 0 to 100: 45 shows the bar and 100 hides it. ActionbarWebViewClient
		// also hides the bar when a page finishes or fails.
		if (newProgress >= 100) {
			H5ActionbarWebViewActivity.hideLoading(this.activity);
		} else {
			H5ActionbarWebViewActivity.showLoading(this.activity);
		}
	}
}
