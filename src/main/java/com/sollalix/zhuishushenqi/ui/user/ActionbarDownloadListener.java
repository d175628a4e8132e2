/*
 * Passes every download the web page starts to the activity's confirm step, giving it only the
 * URL.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.DownloadListener;

/**
 * A download link on the page (an app package) asks the user to confirm before it is queued.
 */
final class ActionbarDownloadListener implements DownloadListener {
	private H5ActionbarWebViewActivity activity;

	ActionbarDownloadListener(H5ActionbarWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// The user agent, content disposition, MIME type and length are not used.
		H5ActionbarWebViewActivity.confirmDownload(this.activity, url);
	}
}
