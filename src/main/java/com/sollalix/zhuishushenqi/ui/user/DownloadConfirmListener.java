/*
 * Handles the confirm button of a download dialog. It derives a file name, queues the download,
 * records the ad download and then closes the dialog. The link is used as given for both calls.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;
import android.net.Uri;

/**
 * Confirms a download from the page: the file is queued with the system download manager under
 * the last part of its link, and the ad download is recorded.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private H5ActionbarWebViewActivity activity;
	private String downloadUrl;

	DownloadConfirmListener(H5ActionbarWebViewActivity activity, String downloadUrl) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String fileName = Uri.parse(this.downloadUrl).getLastPathSegment();
		// A path ending in /files/app.apk gives "app.apk". A link with no path, or one ending in
		// "/", gives null or empty, so a name like download_<millis>.apk is used instead.
		if (fileName == null || fileName.length() == 0) {
			fileName = "download_" + System.currentTimeMillis() + ".apk";
		}
		H5ActionbarWebViewActivity.enqueueDownload(this.activity, this.downloadUrl, fileName);
		H5ActionbarWebViewActivity.startAdDownload(this.activity, this.downloadUrl);
		dialog.dismiss();
	}
}
