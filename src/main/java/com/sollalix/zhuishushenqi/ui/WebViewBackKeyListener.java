/*
 * Key listener that maps the Back key onto the ad web view's history, returning to the previous
 * page while there is history to go back to.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.view.View;

final class WebViewBackKeyListener implements View.OnKeyListener {
    private AdWebViewActivity activity;

    WebViewBackKeyListener(AdWebViewActivity adWebViewActivity) {
		this.activity = adWebViewActivity;
	}

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back is consumed only while the web view has history.
		if (keyCode != KeyEvent.KEYCODE_BACK || !this.activity.webView.canGoBack()) {
			return false;
		}
		// Both the down and up events are consumed, but the page goes back only on up, so one
		// press steps back once.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			this.activity.webView.goBack();
		}
		return true;
	}
}
