/*
 * Exposes native actions to JavaScript in a WebView. Page script can start shares, navigate to app
 * screens, start charge or monthly payment flows, adjust touch interception and send event
 * strings. Each share method forwards to ShareUtils with a target code and the single
 * shareListener. The result returns through ShareActionListener3 and ShareResultRunnable as a call
 * to ZssqJsApiOnShared on the page. Methods marked JavascriptInterface are called from the
 * WebView's script thread rather than the UI thread.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.ShareUtils;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.net.URLDecoder;

public final class ShareJsBridge
{

	/**
	 * Package-visible so that ShareActionListener3, ShareResultRunnable and EventUploadRunnable
	 * can reach the host activity.
	 */
	Activity activity;

	/**
	 * Receives share results and touch-interception changes. If it is null, releaseSlide does
	 * nothing.
	 */
	WebView webView;
	/**
	 * Set by page script and read by native code through getWxPayOrderId. It stays null until the
	 * page sets it.
	 */
	private String wxPayOrderId;
	/**
	 * decodedUrl and intent are scratch fields that each toJump call overwrites.
	 */
	private String decodedUrl;
	private Intent intent;
	/**
	 * One listener is shared by every share call, so all results go back to the page through the
	 * same callback.
	 */
	private PlatformActionListener shareListener = new ShareActionListener3(this);

	public ShareJsBridge(Activity paramActivity, WebView paramWebView) {
		this.activity = paramActivity;
		this.webView = paramWebView;
	}

	@JavascriptInterface
	public void shareAll(String s, String s2, String s3, String source) {
	}

	/**
	 * Shifts its three arguments one place to the right and forwards them to the four-argument
	 * overload.
	 */
	@JavascriptInterface
	public void shareAll(String s, String s2, String s3) {
		shareAll("", s, s2, s3);
	}

	@JavascriptInterface
	public void shareWeixin(String s, String s2, String s3) {
		shareWeixin("", s, s2, s3);
	}

	@JavascriptInterface
	public void shareWeixin(String s, String s2, String s3, String s4) {
		ShareUtils.share(activity, s, s2, s3, s4, 2, shareListener);
	}

	public String getWxPayOrderId() {
		return wxPayOrderId;
	}

	@JavascriptInterface
	public void setWXpayOrderId(String s) {
		wxPayOrderId = s;
	}

	@JavascriptInterface
	public void toJump(String url, String action, String actionparams, String intentFlag,
			String tabFlag) {
		// Switching on a String throws NullPointerException when action is null, and in that case
		// the click is not tracked either.
		switch (action) {
		// actionparams holds a book id here, a list id for c-booklist, and a URL-encoded address
		// for c-channel and c-local.
		case "c-bookdetail":
			activity.startActivity(BookInfoActivity.newIntent(activity,
					actionparams));
			break;
		case "c-booklist":
			intent = new Intent(activity, UGCDetailActivity.class);
			intent.putExtra("book_id", actionparams);
			activity.startActivity(intent);
			break;
		case "c-channel":
			// Decodes with the platform default charset, so for example %2F becomes "/".
			decodedUrl = URLDecoder.decode(actionparams); 
			intent = AdWebViewActivity.newIntent(activity, intentFlag,
					decodedUrl);
			activity.startActivity(intent);
			break;
		case "c-charge":
			// A logged-out user is sent to login through the SDK's wrapper. If no wrapper is
			// registered, nothing happens.
			if (UserManager.isLoggedIn()) {
				new ChargeHelper(activity).start();
			} else {
				ZSReaderSDK.LoginListenerWrapper wrapper = ZSReaderSDK.get()
						.getLoginListenerWrapper();
				if (wrapper != null) {
					wrapper.onLogin(new ChargeLoginListener(this));
				}
			}
			break;
		case "c-local":
			decodedUrl = URLDecoder.decode(actionparams); 
			intent = AdWebViewActivity.newIntent(activity, intentFlag,
					decodedUrl);
			activity.startActivity(intent);
			break;
		// c-category and any unknown action open nothing, but they still reach the tracking call.
		case "c-category":
		default:
			break;
		}
		// Runs after every action that did not throw and records the page URL.
		EventTracker.onH5Click(activity, url);
	}

	@JavascriptInterface
	public void releaseSlide(boolean paramBoolean) {
		if (this.webView != null) {
			DebugLog.logWarning("Casey",
					"requestDisallowInterceptTouchEvent " + paramBoolean);
			// Passing true stops the WebView's parent views from intercepting its touch events, so
			// the page keeps the gesture. Passing false restores the normal behaviour.
			this.webView.requestDisallowInterceptTouchEvent(paramBoolean);
		}
	}

	@JavascriptInterface
	public void openMonthlyPayment() {
		// Uses the same login pattern as c-charge: launch directly when the user is logged in,
		// otherwise go through the login wrapper if one exists.
		if (UserManager.isLoggedIn())
			new MonthlyPaymentLauncher(activity).launch("");
		else {
			ZSReaderSDK.LoginListenerWrapper localLoginListenerWrapper = ZSReaderSDK
					.get().getLoginListenerWrapper();
			if (localLoginListenerWrapper != null)
				localLoginListenerWrapper.onLogin(new MonthlyLoginListener(this));
		}
	}

	@JavascriptInterface
	public void shareWeibo(String s, String s2, String s3, String s4) {
		// Uses target code 0 here, and the QZone methods below use code 4.
		ShareUtils.share(activity, s, s2, s3, s4, 0, this.shareListener);
	}

	@JavascriptInterface
	public void shareWeibo(String s, String paramString2, String paramString3) {
		shareWeibo("", s, paramString2, paramString3);
	}

	@JavascriptInterface
	public void shareQZone(String s, String s2, String s3, String s4) {
		ShareUtils.share(activity, s, s2, s3, s4, 4, this.shareListener);
	}

	@JavascriptInterface
	public void shareQZone(String s, String s2, String s3) {
		shareQZone("", s, s2, s3);
	}

	@JavascriptInterface
	public void upLoadH5Appevent(String paramString) {
		try {
			// Each call starts a new thread so that the JavaScript call returns at once. The catch
			// only covers creating and starting that thread.
			new Thread(new EventUploadRunnable(this, paramString)).start();
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

}
