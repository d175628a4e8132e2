/*
 * Shows storefront web pages in a WebView, picking the page from the launching intent's title and
 * a saved male/female choice, with header buttons to switch section, go back or search. onCreate
 * reads the saved choice, wires the views and a JavaScript bridge, installs chrome, download and
 * page clients, then loads the home URL with a timestamp and, when an account token exists, that
 * token. Event-bus subscriptions reload the page when the user's gender changes or a login
 * happens. Static helpers take the activity as a parameter and work on its fields: handleJsCall
 * decodes a page-issued URL into entity fields, acts on them and then clears them, while the
 * download helpers check the system queue, confirm and enqueue.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.UserGenderChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5AppEventBean;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareEntrty;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.ShareMenuDialog;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.SearchActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H5ActionbarWebViewActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Assigned in onCreate and null until then, which is why onUserInfoChanged and onPause test it
	 * before use.
	 */
	WebView webView;
	View loadingView;
	/**
	 * Stored without the token; the token is appended only at load time, so onLoginEvent can reuse
	 * this value with a fresh token.
	 */
	private String url;// 标签页网页链接
	private ImageView maleAreaView;// 男生区
	private ImageView femaleAreaView;// 女生区
	private ImageView backView;// 返回
	private ImageView searchView;// 搜索
	/**
	 * Seeded from the "actionbarmale" preference and updated by gender events; onClick writes that
	 * preference but leaves this field alone, so a later reload through loadHomeUrl follows this
	 * field rather than the last tap.
	 */
	private boolean isMale;
	private String gender;
	/**
	 * Set in onCreate; confirmDownload and enqueueDownload dereference it, so they must run after
	 * onCreate.
	 */
	protected DownloadManager downloadManager = null;
	String title;// 显示的标题
	String link;// 访问的网页链接
	String bookId;// 书籍id
	String pageType;// 页面类型
	String pageTitle;// 页面标题
	String avatar;// 用户头像
	String nickname;// 用户昵称
	/**
	 * isMonthOpen and monthTime are refreshed only by a getUserInfo call whose user has both
	 * nickname and avatar; otherwise the previous values, initially false and 0, are reported.
	 */
	boolean isMonthOpen = false;// 包月的状态
	long monthTime = 0;// 包月时间
	/**
	 * Matched with contains anywhere in the decoded URL, and only after the getUserInfo test has
	 * failed.
	 */
	String userBehaviorMarker = "setUserBehavior";// H5上报用户行为时链接中的标识
	/**
	 * extraParam6 and extraParam7 come from the sixth and seventh "##" pieces of a native code's
	 * second segment and are reset once the book intent is built.
	 */
	String extraParam6 = null;
	String extraParam7 = null;
	String idCode = null;// id_code中##之前的部分
	/**
	 * Set only when the id part splits into exactly two "##" pieces and not reset by handleJsCall,
	 * so its value carries over between calls.
	 */
	String positionId = null;
	// H5传来的JSON解析结果
	H5Entity h5Entity;
	/**
	 * nativeEntity, shareEntity and bindPhoneEntry, like h5Entity, live only for one handleJsCall
	 * and are nulled at its end.
	 */
	NativeEntity nativeEntity;
	ShareEntrty shareEntity;
	BindPhoneEntry bindPhoneEntry;
	/**
	 * Link from an H5Entity; handleJsCall decodes it and appends timestamp, platform and clientId
	 * before opening it.
	 */
	String targetUrl;
	// 跳转类型, webview 或 native
	String jumpType;
	/**
	 * Raw "param" query value from a setUserBehavior call, parsed as JSON into an H5AppEventBean.
	 */
	String param;
	String extraParam;
	String nativeCode;

	List<String> extras = new ArrayList<String>();

	public H5ActionbarWebViewActivity() {
		super();

	}

	/**
	 * Every setup step runs inside one try block, so an exception is only printed and the
	 * remaining steps, including the first page load, are skipped.
	 */
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar_webview);
		try {
			// 性别为null或者默认值的话 提示
			if (UserManager.getAccount() != null) {
				if (UserManager.getAccount().getUser() != null) {
					gender = UserManager.getAccount().getUser().getGender();
					// The literal text "null" counts as unset, as well as an empty or null gender.
					if ("null".equals(gender) || TextUtils.isEmpty(gender)) {
						DialogUtil.showGenderChooseDialog(this);
					}
				}
			}

			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			// Defaults to true, so without a saved choice the male section opens.
			isMale = SharedPreferencesUtil.get(this, "actionbarmale", true);
			// Paired with the unregister in onDestroy; from here the bus can deliver
			// onUserInfoChanged and onLoginEvent.
			BusProvider.getInstance().register(this);
			// This title picks the URL family; it is compared with fixed labels in loadHomeUrl,
			// onClick and handleJsCall.
			title = getIntent().getStringExtra("extra_title");
			webView = (WebView) findViewById(R.id.wv_web_page);
			loadingView = findViewById(R.id.pb_loading);

			maleAreaView = (ImageView) findViewById(R.id.iv_male_area);
			femaleAreaView = (ImageView) findViewById(R.id.iv_female_area);
			backView = (ImageView) findViewById(R.id.iv_back);
			searchView = (ImageView) findViewById(R.id.iv_search);
			// 初始化下载服务
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			maleAreaView.setOnClickListener(this);
			femaleAreaView.setOnClickListener(this);
			backView.setOnClickListener(this);
			searchView.setOnClickListener(this);
			disableOverScroll();
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			// Remote debugging of page content is turned on only for debuggable builds on KitKat
			// or later.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
					&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			webView.setWebChromeClient(new ActionbarWebChromeClient(this));
			webView.setVerticalScrollBarEnabled(false);

			WebSettings webSettings = webView.getSettings();
			// JavaScript, DOM storage and the "ZssqApi" bridge are set before loadHomeUrl so the
			// first page can reach the bridge.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAppCacheEnabled(true);
			webView.addJavascriptInterface(new ShareJsBridge(
					H5ActionbarWebViewActivity.this, webView), "ZssqApi");
			webView.setDownloadListener(new ActionbarDownloadListener(this));
			webView.setWebViewClient(new ActionbarWebViewClient(this));
			// Runs last because it needs searchView, the image views and the configured webView.
			loadHomeUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Chooses a URL constant from isMale and title, updates the search icon and section images,
	 * then formats the constant with the current milliseconds as its only argument. The token is
	 * joined with "&", so the constant must already carry a query string. The female side has no
	 * 书城 branch: with isMale false, a 书城 title loads the female exclusive-origin URL. Only the
	 * search icon of VIP专区 is made visible. Only Resources.NotFoundException is caught here.
	 */
	private void loadHomeUrl() {
		try {
			String urlTmp = "";
			if (isMale) {
				if ("VIP专区".equals(title)) {
					urlTmp = AppConstants.BOOK_MONTH;
					searchView.setVisibility(View.VISIBLE);
				} else if ("书城".equals(title)) {
					urlTmp = AppConstants.BOOK_CITY;
					searchView.setVisibility(View.GONE);
				} else {
					urlTmp = AppConstants.EXCLUSIVE_ORIGIN_MEAL;
					searchView.setVisibility(View.GONE);
				}

				maleAreaView.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_head_male_slected));
				femaleAreaView.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_head_female_normal));
			} else {
				if ("VIP专区".equals(title)) {
					urlTmp = AppConstants.BOOK_MONTH_FEMAL;
					searchView.setVisibility(View.VISIBLE);
				} else {
					urlTmp = AppConstants.EXCLUSIVE_ORIGIN_FEMEAL;
					searchView.setVisibility(View.GONE);
				}
				maleAreaView.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_head_male_normal));
				femaleAreaView.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_head_female_slected));
			}
			url = String.format(urlTmp, System.currentTimeMillis());
			if (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl(url + "&" + "token=" + UserManager.getAccount().getToken());
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Events arriving before webView and url exist are ignored. A gender other than "male" or
	 * "female" leaves isMale unchanged, yet the cache is still cleared, disk files included, and
	 * the home page reloaded.
	 */
	@Subscribe
	public void onUserInfoChanged(UserGenderChangedEvent event) {
		try {
			if ((webView != null) && (url != null)) {
				if (UserManager.getAccount() != null) {
					if (UserManager.getAccount().getUser() != null) {
						if ("male".equals(UserManager.getAccount().getUser().getGender())) {
							isMale = true;
						} else if ("female".equals(UserManager.getAccount().getUser()
								.getGender())) {
							isMale = false;
						}
					}

				}
				webView.clearCache(true);
				loadHomeUrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unlike loadHomeUrl, the section taps do not change searchView visibility or isMale; they
	 * load the matching URL with a fresh timestamp and optional token, then save the choice for
	 * the next launch.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_male_area) {
			if ("VIP专区".equals(title)) {
				url = AppConstants.BOOK_MONTH;
			} else if ("书城".equals(title)) {
				url = AppConstants.BOOK_CITY;
			} else {
				url = AppConstants.EXCLUSIVE_ORIGIN_MEAL;
			}

			maleAreaView.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_head_male_slected));
			femaleAreaView.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_head_female_normal));
			url = String.format(url, System.currentTimeMillis());
			if (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl(url + "&token="+UserManager.getAccount().getToken());
			}
			SharedPreferencesUtil.put(this, "actionbarmale", true);
		} else if (id == R.id.iv_female_area) {
			// As in loadHomeUrl, any title other than VIP专区, 书城 included, maps to the female
			// exclusive-origin URL.
			if ("VIP专区".equals(title)) {
				url = AppConstants.BOOK_MONTH_FEMAL;
			} else {
				url = AppConstants.EXCLUSIVE_ORIGIN_FEMEAL;
			}
			

			maleAreaView.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_head_male_normal));
			femaleAreaView.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_head_female_slected));
			url = String.format(url, System.currentTimeMillis());
			if (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl(url + "&token="+UserManager.getAccount().getToken());
			}
			SharedPreferencesUtil.put(this, "actionbarmale", false);
		} else if (id == R.id.iv_back) {
			onBackPressed();
		} else if (id == R.id.iv_search) {
			// The search screen is told it was opened from this page through the "searchparam" and
			// "monthSearch" extras.
			com.sollalix.zhuishushenqi.util.EventTracker.onNewSearchClick(
					H5ActionbarWebViewActivity.this, "包月专区搜索按钮");
			Intent t = SearchActivity.createIntent(H5ActionbarWebViewActivity.this);
			t.putExtra("searchparam", "h5jump");
			t.putExtra("monthSearch", true);
			startActivity(t);
		}
	}

	/**
	 * Calls setOverScrollMode through reflection with 2, the value of View.OVER_SCROLL_NEVER; each
	 * reflection failure is printed and ignored, leaving the default mode.
	 */
	private void disableOverScroll() {
		if (Build.VERSION.SDK_INT >= 9) {
			try {
				java.lang.reflect.Method method = WebView.class.getMethod(
						"setOverScrollMode", int.class);
				method.invoke(webView, 2);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the text before the first "|" and splits it on "##": one piece sets idCode, two set
	 * idCode and positionId, and three or more change nothing. Example: "abc##7|x" gives idCode
	 * "abc" and positionId "7". Null or empty input returns at once.
	 */
	public final void parseIdCode(String param) {
		try {
			if (TextUtils.isEmpty(param)) {
				return;
			}
			String[] temp = param.split("\\|")[0].split("##");
			if (temp.length == 1) {
				idCode = temp[0];
			} else if (temp.length == 2) {
				idCode = temp[0];
				positionId = temp[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when Gson throws; handleJsCall calls getCode on the result inside a try, so a
	 * parse failure there ends as a printed exception.
	 */
	static H5AppEventBean parseAppEvent(String string) {
		H5AppEventBean h5AppEventBean = null;
		try {

			String substring = string;
			Gson g = new Gson();
			h5AppEventBean = g.fromJson(substring, H5AppEventBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return h5AppEventBean;
	}

	/**
	 * Splits on "&", then each piece on "=", and stores pairs of neighbours as key and value; a
	 * missing value throws inside the try and that piece is skipped. Example: "a=1&b&c=2=3" stores
	 * a→1 and c→2, while "b" and the trailing "3" are dropped. Later duplicate keys overwrite
	 * earlier ones.
	 */
	private static void parseQuery(String param, HashMap dataMap) {
		String[] plus = param.split("&");
		for (int i = 0; i < plus.length; i++) {
			String[] equal = plus[i].split("=");
			for (int j = 0; j < equal.length; j++) {
				try {
					dataMap.put(equal[j], equal[j + 1]);
					j++;
				} catch (Exception e) {
					continue;
				}
			}
		}

	}

	/**
	 * Parses only from the first "{" to the first "}", so the JSON must be a flat object; with no
	 * "{" the substring throws and null is returned.
	 */
	private static Object parseEntity(String dataString, boolean ish5Entity) {
		Object obj = null;
		try {
			String substring = dataString.substring(
					dataString.indexOf("{"), dataString.indexOf("}") + 1);
			Gson g = new Gson();
			if (ish5Entity) {
				obj = g.fromJson(substring, H5Entity.class);
			} else {
				obj = g.fromJson(substring, NativeEntity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Same brace extraction as parseEntity, returning null on any failure.
	 */
	static ShareEntrty parseShareEntry(String sharestr) {
		ShareEntrty entry = null;
		try {
			String jsonStr = sharestr.substring(sharestr.indexOf("{"),
					sharestr.indexOf("}") + 1);
			Gson g = new Gson();
			entry = g.fromJson(jsonStr, ShareEntrty.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entry;
	}

	/**
	 * Same brace extraction as parseEntity, returning null on any failure.
	 */
	static BindPhoneEntry parseBindPhoneEntry(String sharestr) {
		BindPhoneEntry entry = null;
		try {
			String jsonStr = sharestr.substring(sharestr.indexOf("{"),
					sharestr.indexOf("}") + 1);
			Gson g = new Gson();
			entry = g.fromJson(jsonStr, BindPhoneEntry.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entry;
	}

	/**
	 * When the screen was opened from the splash screen, HomeActivity is started first so closing
	 * this page does not leave the task empty.
	 */
	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("from_splash", false)) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
		finish();
		super.onBackPressed();
	}

	/**
	 * Unregistering here stops bus events from reaching the destroyed WebView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		BusProvider.getInstance().unregister(H5ActionbarWebViewActivity.this);

	}

	

	/**
	 * Reloads the stored url with the new token appended; url already holds the timestamp, so the
	 * same page reloads.
	 */
	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		Account account = UserManager.getAccount();
		if (account.getToken() != null) {
			webView.loadUrl(url + "&" + "token=" + account.getToken());
		}
	}
	
	
	/**
	 * On every pause the page function upLoadH5AppeventOndestory is invoked through a javascript:
	 * URL, so the page can report its events before the user leaves.
	 */
	@Override
	public void onPause() {
		try {
			super.onPause();
			if (webView != null) {
				webView.loadUrl("javascript:upLoadH5AppeventOndestory()");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 下载前检查是否已在下载队列中, 不在则弹出确认框
	static void confirmDownload(H5ActionbarWebViewActivity activity, String downloadUrl) {
		// An empty query lists every download the manager returns; the entry's "uri" column is
		// compared with the requested URL.
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor cursor = activity.downloadManager.query(query);
		boolean inQueue = false;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String uri = cursor.getString(cursor.getColumnIndex("uri"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				// 1: 等待中, 2: 下载中
				if (uri.equals(downloadUrl) && (status == 1 || status == 2)) {
					inQueue = true;
					break;
				}
			}
		}
		// The confirmation is skipped while finishing, but the method still returns without the
		// toast; the toast appears only when the URL is already queued.
		if (!inQueue) {
			if (!activity.isFinishing()) {
				String message = com.handmark2.pulltorefresh.library.internal.e.i(activity) == 1
						? "哇，你正处在 Wi-Fi 网络下，下载无需流量 :)"
						: "当前网络下载需消耗流量，请小心确认";
				uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(activity).a(R.string.download);
				builder.e = message;
				builder.a(R.string.ok, new DownloadConfirmListener(activity, downloadUrl)).b(R.string.cancel, null).b();
			}
			return;
		}
		com.sollalix.zhuishushenqi.util.ToastUtil.showToast(activity, "已经在下载队列中");
	}

	/**
	 * Hands the URL to UserManager and logs the "splash_ad_download" analytics event with the URL
	 * as its value.
	 */
	static void startAdDownload(H5ActionbarWebViewActivity activity, String downloadUrl) {
		UserManager.startDownload(activity, downloadUrl);
		MobclickAgent.onEvent(activity, "splash_ad_download", downloadUrl);
	}

	// 处理H5页面通过链接发起的调用
	static void handleJsCall(H5ActionbarWebViewActivity activity, String callUrl) {
		// The whole URL is decoded once, and dispatch runs in a fixed order: getUserInfo, then the
		// user-behaviour marker, then "native", "share" or plain H5 entities. Each test uses
		// contains, so a matching word anywhere in the URL selects the branch.
		String decoded = URLDecoder.decode(callUrl);
		HashMap dataMap = new HashMap<>();
		boolean contains = decoded.contains("getUserInfo");
		User user = null;
		if (contains) {
			Account account = UserManager.getAccount();
			if (account != null) {
				user = account.getUser();
			}
			if (user != null && user.getNickname() != null && user.getAvatar() != null) {
				activity.isMonthOpen = SharedPreferencesUtil.get(activity, "user_account_monthly", false);
				activity.monthTime = SharedPreferencesUtil.get(activity, "user_account_monthly_time", 0L);
				activity.nickname = user.getNickname();
				activity.avatar = user.getAvatar();
			}
			// Builds a JavaScript object literal with bare keys and quoted values; String.valueOf
			// turns a missing nickname into the text "null". Example with no user:
			// {nickname:"null",avatar:"null",isMonthOpen:"false",isMonthTime:"0"}.
			String userInfo = "{nickname:" + JSONObject.quote(String.valueOf(activity.nickname))
					+ ",avatar:" + JSONObject.quote(String.valueOf(activity.avatar))
					+ ",isMonthOpen:\"" + activity.isMonthOpen
					+ "\",isMonthTime:\"" + activity.monthTime + "\"}";
			parseQuery(decoded, dataMap);
			String callback = (String) dataMap.get("callback");
			if (callback != null && userInfo != null) {
				// The reply is delivered by evaluating callback(userInfo) in the page.
				activity.webView.loadUrl("javascript:" + callback + "(" + userInfo + ")");
			}
			return;
		}
		if (decoded.contains(activity.userBehaviorMarker)) {
			parseQuery(decoded, dataMap);
			activity.param = (String) dataMap.get("param");
			String param = activity.param;
			try {
				if (TextUtils.isEmpty(param)) {
					return;
				}
				// Same "|" and "##" split as parseIdCode, applied to the code of the parsed event
				// bean.
				String[] temp = parseAppEvent(param).getCode().split("\\|")[0].split("##");
				if (temp.length == 1) {
					activity.idCode = temp[0];
				} else if (temp.length == 2) {
					activity.idCode = temp[0];
					activity.positionId = temp[1];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// Within "native", "personalinfo" selects the bind-phone entry; every URL that is neither
		// native nor share is read as an H5Entity.
		if (decoded.contains("native")) {
			if (decoded.contains("personalinfo")) {
				activity.bindPhoneEntry = parseBindPhoneEntry(decoded);
			} else {
				activity.nativeEntity = (NativeEntity) parseEntity(decoded, false);
			}
		} else if (decoded.contains("share")) {
			activity.shareEntity = parseShareEntry(decoded);
		} else {
			activity.h5Entity = (H5Entity) parseEntity(decoded, true);
		}
		// Share wins over any jump: all entity state, jumpType and bookId are reset, so no
		// navigation follows the share dialog.
		if (activity.shareEntity != null) {
			String title = activity.shareEntity.getTitle();
			String content = activity.shareEntity.getContent();
			String icon = activity.shareEntity.getIcon();
			String link = activity.shareEntity.getLink();
			new ShareMenuDialog(activity, new ShareItemListener(activity, title, content, link, icon)).createDialog().show();
			activity.nativeEntity = null;
			activity.h5Entity = null;
			activity.shareEntity = null;
			activity.bindPhoneEntry = null;
			activity.jumpType = null;
			activity.bookId = null;
		} else if (activity.h5Entity != null) {
			activity.jumpType = activity.h5Entity.getJumpType();
			activity.targetUrl = activity.h5Entity.getLink();
			activity.pageType = activity.h5Entity.getPageType();
			activity.pageTitle = activity.h5Entity.getTitle();
			// Also publishes the entity id through the SDK's static bookListID.
			ZSReaderSDK.bookListID = activity.h5Entity.getId();
		} else if (activity.bindPhoneEntry != null) {
			activity.jumpType = activity.bindPhoneEntry.getJumpType();
			activity.bindPhoneEntry.getMobile();
			activity.pageType = activity.bindPhoneEntry.getPageType();
		} else if (activity.nativeEntity != null) {
			try {
				activity.jumpType = activity.nativeEntity.getJumpType();
				activity.pageType = activity.nativeEntity.getPageType();
				activity.bookId = activity.nativeEntity.getId();
				activity.nativeCode = activity.nativeEntity.getCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// jumpType is set only by the H5, bind-phone or native branch above, each from its entity.
		if (activity.jumpType != null) {
			if (activity.jumpType.equals("webview")) {
				// Needs both pageTitle and targetUrl, which only an H5Entity provides; otherwise
				// nothing opens.
				if (activity.pageTitle != null && activity.targetUrl != null) {
					// Example: "x/p?a=1" becomes
					// "x/p?a=1&t=<millis>&platform=android&version=5&clientId=<clientId>", while
					// "x/p" gets "?t=" instead.
					if (activity.targetUrl.contains("?")) {
						activity.link = URLDecoder.decode(activity.targetUrl) + "&t=" + System.currentTimeMillis()
								+ "&platform=android&version=5&clientId=" + AppConstants.clientId;
					} else {
						activity.link = URLDecoder.decode(activity.targetUrl) + "?t=" + System.currentTimeMillis()
								+ "&platform=android&version=5&clientId=" + AppConstants.clientId;
					}
					Intent intent = H5BaseWebViewActivity.createIntent(activity, activity.pageTitle, activity.link);
					com.sollalix.zhuishushenqi.util.EventTracker.logH5WebViewOpen(activity, activity.pageTitle);
					activity.startActivity(intent);
					activity.nativeEntity = null;
					activity.h5Entity = null;
					activity.shareEntity = null;
					activity.bindPhoneEntry = null;
					activity.jumpType = null;
				}
			} else if (activity.jumpType.equals("native")) {
				// A null pageType is mapped to "" because switching on a null String throws
				// NullPointerException.
				switch (activity.pageType == null ? "" : activity.pageType) {
					case "bookDetail":
						try {
							if (activity.bookId != null) {
								if (activity.nativeCode != null) {
									String code = activity.nativeCode;
									try {
										if (!TextUtils.isEmpty(code)) {
											String[] parts = code.split("\\|");
											String[] idParts = parts[0].split("##");
											// A code longer than 8 characters is read as having a
											// second "|" segment, split on "##": one piece sets
											// extraParam, 2 to 5 set only extraParam, 6 also set
											// param6, and 7 or 8 also set param7. Example:
											// "b1##p2|e0##a##b##c##d##f6##g7" gives idCode "b1",
											// positionId "p2", extraParam "e0", param6 "f6" and
											// param7 "g7". Any exception skips the rest of this
											// parsing, but the intent is still built.
											if (code.length() > 8) {
												String[] extraParts = parts[1].split("##");
												if (extraParts.length == 1) {
													activity.extraParam = extraParts[0];
													if (activity.extraParam == null) {
														activity.extraParam = extraParts.toString();
													}
												} else if (extraParts.length >= 2 && extraParts.length <= 5) {
													activity.extraParam = extraParts[0];
												} else if (extraParts.length == 6) {
													activity.extraParam = extraParts[0];
													activity.extraParam6 = extraParts[5];
												} else if (extraParts.length == 7 || extraParts.length == 8) {
													activity.extraParam = extraParts[0];
													activity.extraParam6 = extraParts[5];
													activity.extraParam7 = extraParts[6];
												}
											}
											if (idParts.length == 1) {
												activity.idCode = idParts[0];
											} else if (idParts.length == 2) {
												activity.idCode = idParts[0];
												activity.positionId = idParts[1];
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								Intent intent = BookInfoActivity.newIntent(activity, activity.bookId);
								intent.putExtra("positionId", activity.positionId);
								intent.putExtra("eventId", (String) null);
								intent.putExtra("idCode", activity.idCode);
								if (activity.extraParam6 != null) {
									intent.putExtra("param6", activity.extraParam6);
								}
								if (activity.extraParam7 != null) {
									intent.putExtra("param7", activity.extraParam7);
								}
								// A known section title overrides the parsed positionId with a
								// fixed value: 20, 21 or 18.
								if ("VIP专区".equals(activity.title)) {
									intent.putExtra("positionId", "20");
								} else if ("免费专区".equals(activity.title)) {
									intent.putExtra("positionId", "21");
								} else if ("书城".equals(activity.title)) {
									intent.putExtra("positionId", "18");
								}
								activity.extraParam7 = null;
								activity.extraParam6 = null;
								activity.extraParam = null;
								activity.startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Asks the SDK's login listener to log in only when no account exists; with an
					// account nothing happens.
					case "tasks":
						if (UserManager.getAccount() == null) {
							ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get()
									.getLoginListenerWrapper();
							if (loginListenerWrapper != null) {
								loginListenerWrapper.onLogin(true);
							}
						}
						break;
					case "login":
						if (UserManager.getAccount() == null) {
							ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get()
									.getLoginListenerWrapper();
							if (loginListenerWrapper != null) {
								loginListenerWrapper.onLogin("请登录后再发布");
							}
						}
						break;
					// Logged-in users go straight to the monthly payment flow with source "h5vip";
					// others get a login request carrying MonthlyPayLoginCallback.
					case "monthlyPay":
						if (UserManager.isLoggedIn()) {
							com.sollalix.zhuishushenqi.util.EventTracker.onOpenMonthCollectClick(activity,
									"购买页面开通包月");
							new com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher(activity).launch("h5vip");
							break;
						}
						ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get()
								.getLoginListenerWrapper();
						if (loginListenerWrapper != null) {
							loginListenerWrapper.onLogin(new MonthlyPayLoginCallback(activity));
						}
						break;
					default:
						break;
				}
			}
		}
		// Final reset for every path that reaches here, so each call starts with empty entities;
		// idCode, positionId, pageType, pageTitle, targetUrl and nativeCode are not reset and
		// carry over.
		activity.bindPhoneEntry = null;
		activity.nativeEntity = null;
		activity.h5Entity = null;
		activity.shareEntity = null;
		activity.jumpType = null;
		activity.bookId = null;
	}

	/**
	 * Shows the progress view that onCreate looked up; it must not be called before onCreate.
	 */
	static void showLoading(H5ActionbarWebViewActivity activity) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	static void hideLoading(H5ActionbarWebViewActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	/**
	 * Saves to the public Downloads directory under fileName, with the activity title as the
	 * notification title. A failed enqueue is only printed, and the URL is still added to the
	 * SDK's download list afterwards.
	 */
	static void enqueueDownload(H5ActionbarWebViewActivity activity, String downloadUrl, String fileName) {
		Uri uri = Uri.parse(downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(activity.title);
		if (com.handmark2.pulltorefresh.library.internal.e.f()) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		try {
			activity.downloadManager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ZSReaderSDK.get().getDownloadAds().add(downloadUrl);
	}

}
