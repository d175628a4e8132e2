/*
 * One instance holds the share data and is given to the share menu as its callback. onShare
 * forwards the chosen channel to ShareUtils.share and passes itself as the PlatformActionListener.
 * Each of the three platform results shows its own toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.ui.BookShareDialog;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.ShareUtils;

/**
 * Shares what an H5 page asked to share (title, text, link, icon) to the channel picked in the
 * share menu, and tells the user how it went.
 */
final class ShareItemListener implements BookShareDialog.ShareCallback, PlatformActionListener {
	private H5ActionbarWebViewActivity activity;
	private String title;
	private String content;
	private String link;
	private String icon;

	ShareItemListener(H5ActionbarWebViewActivity activity, String title, String content, String link, String icon) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.link = link;
		this.icon = icon;
	}

	@Override
	public void onShare(int shareType) {
		// Passing this as the listener routes the platform's outcome to the callbacks below.
		ShareUtils.share(this.activity, this.title, this.content, this.link, this.icon, shareType, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// The platform's result map is ignored; only the outcome is reported.
		ActivityStack.showToast(this.activity, "分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		ActivityStack.showToast(this.activity, "分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ActivityStack.showToast(this.activity, "已取消分享");
	}
}
