/*
 * Serves as the single entry point of a reading SDK inside a host Android app. init stores the
 * Application, starts ActiveAndroid, records the promoter and channel ids, installs a default
 * login hook and starts the image loader and other libraries. Account, balance and shelf calls go
 * to UserManager, BookShelfLoader and ApiClient; the async tasks write results into
 * SharedPreferences and post bus events. User, account, update and attribute records are flattened
 * into string keys of a ConfigStore and rebuilt on read, and whole objects can be serialized to
 * private app files. Many public static fields also hold process-wide flags and values.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.util.ReflectionUtils;
import com.handmark2.pulltorefresh.library.internal.e;
import com.renleza.httpresponsecache.HttpResponseCache;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.task.BaseTask;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BalanceUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.RefreshHomeShelfEvent;
import com.sollalix.zhuishushenqi.httputils.ThreadPools;
import com.sollalix.zhuishushenqi.interfaceutil.LoginCallback;
import com.sollalix.zhuishushenqi.interfaceutil.LoginListener;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.ShareBean;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.model.UpdateMessage;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.ui.feed.FeedIntroActivity;
import com.sollalix.zhuishushenqi.ui.feed.FeedListActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.BookModeHelper;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * SDK主类，功能入口
 */
public class ZSReaderSDK
{
	/**
	 * Log tag for the elapsed-time warnings that initOncreate writes.
	 */
	static String TAG = "myapplication";
	/**
	 * 版本号
	 */
	private static String VERSION = "V1.9.9.8";

	/**
	 * Set once by init and read back through getPromoterId. An empty or null value only triggers a
	 * toast, so it can still be empty here.
	 */
	private String promoterId;

	private String channelName;

	private Reader mReader;
	/**
	 * 暂存的书籍对象
	 */
	private BookInfo mBookInfo;
	/**
	 * 阅读模式
	 */
	private int mBookMode;
	/**
	 * 等待加载的书籍章节列表
	 */
	private Map<String, ChapterLink[]> mDlChapterLinksMap;
	/**
	 * 等待加载的书籍列表
	 */
	private List<String> mDlBooks;
	/**
	 * 需要匹配章节目录
	 */
	private String mTocMatchBook = null;
	/**
	 * 保存广告下载id
	 */
	private List<String> mDownloadAds = null;
	/**
	 * 保存游戏下载id
	 */
	private List<String> mDownloadGames = null;
	/**
	 * 保存下载id
	 */
	private List<Long> mDownloadIds = null;

	/**
	 * Assigned by init. If init has not run, getApp fills it by reflection instead.
	 */
	private static Application application;
	/**
	 * Created on the first call to get; the private constructor means get is the only way to
	 * obtain an instance.
	 */
	private static ZSReaderSDK instance;
	/**
	 * Set to true before any init work runs, so a second init call returns at once, even if the
	 * first one threw partway through.
	 */
	private static boolean isInitOK = false;
	private String mgTicket = "";

	public String getMgTicket() {
		return mgTicket;
	}

	public static String getSDKVersion()
	{
		return VERSION;
	}
	public String getPromoterId()
	{
		return promoterId;
	}
	public String getChannelName()
	{
		return channelName;
	}

	/**
	 * only call once
	 */
	public static void init(Application app, String promoterId, String channelName)
	{
		// Later init calls are ignored completely, including any different promoterId or
		// channelName they pass.
		if (isInitOK)
			return;
		isInitOK = true;

		// Stored before anything else so that getApp, which the toasts below use, returns this app
		// instead of falling back to reflection.
		application = app;
		com.activeandroid.ActiveAndroid.initialize(app);
		ZSReaderSDK.get().promoterId = promoterId;
		ZSReaderSDK.get().channelName = channelName;
		// An empty or null id is only reported by a toast; init continues and keeps the value.
		if(TextUtils.isEmpty(promoterId)){
			ActivityStack.showToast(ZSReaderSDK.getApp(), "promoterId不能为空");
		}
		if(TextUtils.isEmpty(channelName)){
			ActivityStack.showToast(ZSReaderSDK.getApp(), "channelName不能为空");
		}

		// The default login hook opens the sign-in screen (AuthLoginActivity) from the application context, which is why
		// FLAG_ACTIVITY_NEW_TASK is required; the host package name travels as an extra.
		ZSReaderSDK.get().loginListenerWrapper = new LoginListenerWrapper(new LoginListener(){

			@Override
			public void onLogin()
			{
				Intent intent = new Intent(app, com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity.class);
				intent.putExtra(CallBackClassName.PACKAGENAME, application.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				app.startActivity(intent);
			}
		});

		// initOncreate reads the static application field, so it has to run after the assignment
		// above.
		initOncreate();
	}

	/**
	 * False by default. supportShare turns it on, and nothing in this class turns it off again.
	 */
	private boolean shareVisible = false;
	/**
	 * 开启分享功能（，如果宿主需要分享功能请显示调用该方法）
	 */
	public void supportShare(){
		this.shareVisible = true;
	}
	public boolean isSupportShare(){
		return this.shareVisible;
	}

	// ****************************************图书架****************************************

	public static ZSReaderSDK get()
	{
		// The outer check avoids taking the lock once the instance exists. The inner check stops
		// two threads that both saw null from each building an instance.
		if (instance == null)
		{
			synchronized (ZSReaderSDK.class)
			{
				if (instance == null)
				{
					instance = new ZSReaderSDK();
				}
			}
		}
		return instance;
	}
	/**
	 * Null means no custom UI settings. The two readBook overloads set or clear it, so the most
	 * recent launch decides what getConfiguration returns.
	 */
	private UIConfiguration configuration;

	/**
	 * 启动阅读器主界面
	 * 
	 * @param ctx
	 */
	public void readBook(Activity ctx)
	{
		get().configuration = null;
		// The configuration is cleared before launch so that a UIConfiguration from an earlier
		// call does not carry over to this session.
		Intent intent = HomeActivity.createIntent(ctx);
		ctx.startActivity(intent);
	}
	
	/**
	 * 启动阅读器主界面
	 * @param ctx
	 * @param configuration UIConfiguration UI配置对象
	 */
	public void readBook(Activity ctx,UIConfiguration configuration){

		// Stored before the activity starts. Passing null has the same effect as the one-argument
		// readBook.
		this.configuration = configuration;
		Intent intent = HomeActivity.createIntent(ctx);
		ctx.startActivity(intent);
	}
	
	/**
	 * Holds int resource ids and a shelf-layout flag for the host to fill before passing it to
	 * readBook. Ids that are never set stay 0.
	 */
	public static class UIConfiguration{
		private int themeColorResId;
		private int tabBarBGColorResId;
		private boolean isBookshelfUIGridview;
		private int mineUIBGColorResId;//个人中心背景色
		private int mineUITextColorResId;
		private int navBarTxtColorResId;//navigation bar text color
		private int loginUILogoResId;

		public int getLoginUILogoResId() {
			return loginUILogoResId;
		}

		public void setLoginUILogoResId(int loginUILogoResId) {
			this.loginUILogoResId = loginUILogoResId;
		}

		public boolean isBookshelfUIGridview() {
			return isBookshelfUIGridview;
		}

		public void setBookshelfUIGridview(boolean bookshelfUIGridview) {
			isBookshelfUIGridview = bookshelfUIGridview;
		}
	}

	// ****************************************账号****************************************
	public static boolean isLogin()
	{
		// This and the account getters below pass straight through to UserManager; nothing is
		// cached in this class.
		return UserManager.isLoggedIn();
	}

	public static Account getAccount()
	{
		return UserManager.getAccount();
	}

	public static String getUserId()
	{
		return UserManager.getUserId();
	}

	public static String getToken()
	{
		return UserManager.getToken();
	}

	public List<BookShelf> getBookShelfData()
	{
		// Stays null if the loader throws, so callers must handle null as well as an empty list.
		List<BookShelf> bookShelf = null;
		try
		{
			BookShelfLoader loader = new BookShelfLoader(getApp());
			bookShelf = loader.load();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return bookShelf;
	}

	/**
	 * 从书架删除书籍
	 * 
	 * @param model
	 * @param isDeleteCache
	 */
	public void removeBook(BookShelf model, boolean isDeleteCache)
	{
		// Only shelf entries that carry a read record are deleted; entries of other kinds are
		// ignored without notice.
		if (model.getBookRecord() != null)
		{
			deleteBookRecord(model.getBookRecord(), isDeleteCache);
		}
	}

	public void removeAllBooks(List<BookShelf> bookList,boolean isCache)
	{
		// Unlike removeBook, delete failures are not caught here. An exception on one record ends
		// the loop and leaves the remaining books in place. A null list throws
		// NullPointerException.
		for (BookShelf bk : bookList)
		{
			if (bk.getBookRecord() != null)
			{
				deleteBookRecordNotSync(bk.getBookRecord(), isCache);
				e.c(getApp(), bk.getBookRecord().getBookId());
			}
		}
	}

	private void deleteBookRecord(BookReadRecord record, boolean isDeleteCache)
	{
		// The id is read before the record is deleted so it can still be used for the calls that
		// follow.
		String bookId = record.getBookId();
		try
		{
			// The delete and the next call share one try block, so if the delete throws, the
			// second call is skipped but the cache cleanup below still runs.
			BookReadRecord.delete(record);
			e.c(getApp(), bookId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (isDeleteCache)
		{
			deleteDownload(bookId);
		}
	}

	private void deleteBookRecordNotSync(BookReadRecord record, boolean isDeleteCache)
	{
		String bookId = record.getBookId();
		// No try block here: a failing delete propagates to the caller and the cache cleanup is
		// skipped.
		BookReadRecord.delete(record);
		if (isDeleteCache)
		{
			deleteDownload(bookId);
		}
	}

	private void deleteDownload(final String bookId)
	{
		// Starts a new thread on every call. List.remove(Object) removes only the first matching
		// id, and the getters create either collection if it is absent.
		new Thread()
		{
			@Override
			public void run()
			{
				getDlBooks().remove(bookId);
				getDlChapterLinksMap().remove(bookId);
			}
		}.start();
	}

	public void syncBookShelf(Activity ctx, boolean showMsg)
	{
		UserManager.syncBookShelf(ctx, showMsg);
	}

	public void logout(Context ctx, boolean showMsg)
	{
		UserManager.logout(ctx, showMsg);
	}

	public void getAccountAndBanlanceInfoFromServer(String token)
	{
		// Two independent tasks start, and they can finish in either order; each writes its own
		// results to preferences or the local config.
		new GetUserInfoTask().start(token);
		new GetBalanceTask().start(token);
	}

	public void refreshBalance(String token)
	{
		new GetBalanceTask().start(token);
	}

	public boolean isMonthly()
	{
		// The stored monthly time is an expiry in seconds, so the check passes only while it lies
		// in the future. Example: now is 1,000,000,000 s and the stored value is 1,000,086,400,
		// giving a difference of -86,400, which is below zero, so the result is true. The default
		// of 0 always gives false.
		boolean monthly = SharedPreferencesUtil.get(getApp(), "user_account_monthly", false);
		long monthlyTime = SharedPreferencesUtil.get(getApp(), "user_account_monthly_time", 0L);
		// 包月时间以秒为单位
		return monthly && System.currentTimeMillis() / 1000L - monthlyTime < 0L;
	}

	public void readFromBookShelf(Activity ctx, BookShelf model, BookShelfRefreshListener listener)
	{
		Intent intent;
		// Type 0 is a read record, type 1 opens the feed screens and type 2 is a local txt file.
		// Any other type returns without starting anything.
		switch (model.getType())
		{
			case 0:
			{
				BookReadRecord record = model.getBookRecord();
				if (record != null)
				{
					new BookModeHelper(ctx).read(record);
					// The unread flag is cleared and saved after the book opens. The listener
					// fires only when the flag actually changed, so the shelf refreshes once.
					if (record.isUnread())
					{
						record.setUnread(false);
						record.save();
						if (listener != null)
							listener.onRefresh();
					}
				}
				return;
			}
			case 1:
				EventTracker.onEvent(ctx, "书架进入养肥区点击量");
				// The preference defaults to true, so the intro screen is shown until that
				// preference is stored as false.
				if (SharedPreferencesUtil.get(ctx, "feed_intro", true))
					intent = new Intent(ctx, FeedIntroActivity.class);
				else
					intent = new Intent(ctx, FeedListActivity.class);
				break;
			case 2:
			{
				BookFile txt = model.getTxt();
				// If the file is missing, its TxtFileObject row is deleted and a shelf refresh
				// event is posted, and no activity starts.
				if (!new File(txt.getFilePath()).exists())
				{
					ActivityStack.showToast(ctx, "书籍不存在");
					TxtFileObject.delete(txt);
					BusProvider.getInstance().post(new RefreshHomeShelfEvent());
					return;
				}
				// An implicit action intent. If no installed activity handles this action,
				// startActivity throws ActivityNotFoundException.
				intent = new Intent("com.sollalix.zhuishushenqi.zssdk.ACTION_READ_TXT");
				intent.putExtra("file_name", txt.getPathAndName());
				break;
			}
			default:
				return;
		}
		// Reached only from type 1 and type 2, which are the cases that assign the intent.
		ctx.startActivity(intent);
	}

	/**
	 * Fetches the balance for the token in params[0]. An IOException yields null, and then nothing
	 * is written.
	 */
	static class GetBalanceTask extends BaseAsyncTask<String, Void, PayBalance>
	{
		public GetBalanceTask()
		{
			super(getApp());
		}

		@Override
		public PayBalance doInBackground(String... params)
		{
			try
			{
				ApiClient.getInstance();
				return ApiClient.getApi().getAccountBalance(params[0], false);
			} catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void onPostExecute(PayBalance result)
		{
			if (result != null)
			{
				try
				{
					if (result.isOk())
					{
						SharedPreferencesUtil.put(getApp(), "is_new_user", result.isNewUser());
						SharedPreferencesUtil.put(getApp(), "new_user_overtime", result.getTime());
						// The monthly expiry is saved under the key that isMonthly later reads and
						// compares as seconds.
						SharedPreferencesUtil.put(getApp(), "user_account_monthly", result.isMonthly());
						SharedPreferencesUtil.put(getApp(), "user_account_monthly_time", result.getMonthly());
						// The combined balance is the sum of both parts. Example: a balance of 300
						// and a voucher balance of 50 store 350 here, 300 as the coin balance and
						// 50 as the voucher balance.
						SharedPreferencesUtil.put(getApp(), "user_account_balance",
								result.getBalance() + result.getVoucherBalance());
						SharedPreferencesUtil.put(getApp(), "user_corn_balance", result.getBalance());
						SharedPreferencesUtil.put(getApp(), "user_voucher_balance", result.getVoucherBalance());
						// Posted after all the writes, so subscribers that read the preferences
						// see the new values.
						BusProvider.getInstance().post(new BalanceUpdatedEvent());
					} else
					{
						// Only TOKEN_INVALID gets a long toast; other failure codes are dropped
						// without notice.
						if ("TOKEN_INVALID".equals(result.getCode()))
						{
							Toast.makeText(getApp(), "帐号无效或过期，请退出登录后重试", Toast.LENGTH_LONG).show();
							return;
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fetches profile data for the token in params[0]. A null result, from an IOException, changes
	 * nothing.
	 */
	static class GetUserInfoTask extends BaseAsyncTask<String, Void, UserInfo>
	{
		public GetUserInfoTask()
		{
			super(getApp());
		}

		@Override
		protected UserInfo doInBackground(String... params)
		{
			try
			{
				ApiClient.getInstance();
				return ApiClient.getApi().getUserInfo(params[0]);
			} catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(UserInfo result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				if (result.isOk())
				{
					// The whole UserInfo is serialized to a private file before the account fields
					// are updated from it.
					ZSReaderSDK.get().saveObject(result, "savedObject_userinfo");
					updateAccountInfo(result);
				} else
				{
					if ("TOKEN_INVALID".equals(result.getCode()))
					{
						// Handling of an invalid token is left to UserManager.
						UserManager.handleTokenInvalid(getApp());
					}
				}
			}
		}
	}

	/**
	 * Does nothing when no account is held. Gender is copied only when it is not empty, so the
	 * earlier value is kept otherwise. Save and event failures are swallowed.
	 */
	private static void updateAccountInfo(UserInfo userInfo)
	{
		Account account = UserManager.getAccount();
		if (account != null)
		{
			User user = account.getUser();
			// Changes the User inside the Account that UserManager returns, then persists it
			// through saveAccountToLocal below.
			user.setNickname(userInfo.getNickname());
			user.setAvatar(userInfo.getAvatar());
			user.setLv(userInfo.getLv());
			user.setMobile(userInfo.getMobile());
			if (!e.r(userInfo.getGender()))
				user.setGender(userInfo.getGender());
			try {
				get();
                // The token and user keys are written to the config store before the event is
                // posted, so listeners that call getLocalAccount see the new values.
                saveAccountToLocal(account);
                BusProvider.getInstance().post(new AccountUpdatedEvent());
			} catch (Exception e) {

			}

		}
	}

	public void charge(Activity mActivity)
	{
		new ChargeHelper(mActivity).start();
	}

	// 兑换券
	static class ExChangeVoucherTask extends BaseTask<String, PayBalance>
	{
		public ExChangeVoucherTask(Activity activity)
		{
			super(activity);
		}

		public ExChangeVoucherTask(Activity activity, String msg)
		{
			super(activity, msg);
		}

		@Override
		public PayBalance doTaskInBackground(String... params)
		{
			try
			{
				ApiClient.getInstance();
				return ApiClient.getApi().getAccountBalance(params[0], false);
			} catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Runs after a successful conversion. It refreshes only the combined and voucher balances,
		 * not the coin balance or the monthly keys, and then reports true with the new voucher
		 * balance. A null or failed result does not invoke the callback.
		 */
		@Override
		public void doStuffWithResult(PayBalance result)
		{
			try
			{
				if (result != null && result.isOk())
				{
					SharedPreferencesUtil.put(getApp(), "user_account_balance",
							result.getBalance() + result.getVoucherBalance());
					SharedPreferencesUtil.put(getApp(), "user_voucher_balance", result.getVoucherBalance());
					if (ZSReaderSDK.get().callback != null)
					{
						ZSReaderSDK.get().callback.result(true, result.getVoucherBalance());
					}

				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared through the singleton by ConvertTicketTask and ExChangeVoucherTask. It may be null,
	 * and each use below checks for null first.
	 */
	private ConvertCallback callback;
	/**
	 * The callback is stored on the singleton before the task starts, so a later call replaces it
	 * for any conversion still in progress. The ticket is the user's token and cardType the code:
	 * sent as token, userId, code, platform.
	 */
	public void ConvertTicket(Activity ctx, String ticket, String userId, String cardType, ConvertCallback callback)
	{
		this.callback = callback;
		new ConvertTicketTask(ctx, "兑换中...").start(ticket, userId, cardType, "Android");
	}

	static class ConvertTicketTask extends BaseTask<String, ConvertTicketDate>
	{
		public ConvertTicketTask(Activity activity, String msg)
		{
			super(activity, msg);
		}

		@Override
		public ConvertTicketDate doTaskInBackground(String... params)
		{
			ApiClient.getInstance();
			return ApiClient.getApi().convertTicket(params[0], params[1], params[2], params[3]);
		}

		@Override
		public void doStuffWithResult(ConvertTicketDate result)
		{
			// Read before any checks so that every failure path reports the last stored voucher
			// balance, or 0 when none is stored.
			int voucherBalance = SharedPreferencesUtil.get(getApp(), "user_voucher_balance", 0);
			try
			{
				if (result != null)
				{
					if (result.isOk())
					{
						// Success does not call the callback directly. It chains a balance refresh
						// with the current token, and that task reports the result. If there is no
						// account, the resulting NullPointerException is caught below and reported
						// as false.
						new ExChangeVoucherTask(getActivity(), "正在更新资产信息...")
								.start(UserManager.getAccount().getToken());
					} else
					{
						if (result != null)
							if (ZSReaderSDK.get().callback != null)
								ZSReaderSDK.get().callback.result(false, voucherBalance);
					}
				} else
				{
					// A null result is treated as a network failure: a toast is shown and false is
					// reported.
					ActivityStack.showToast(getActivity(), "兑换失败，请检查网路后重试");
					if (ZSReaderSDK.get().callback != null)
						ZSReaderSDK.get().callback.result(false, voucherBalance);
				}
			}catch (Exception e){
				e.printStackTrace();
				// Any exception during handling is reported as a failed conversion.
				if (ZSReaderSDK.get().callback != null)
					ZSReaderSDK.get().callback.result(false, voucherBalance);
			}

		}
	}
	
	/**
	 * Assigned by init and null before init has run.
	 */
	private LoginListenerWrapper loginListenerWrapper;

	public UIConfiguration getConfiguration() {
    	return configuration;
    }

	public LoginListenerWrapper getLoginListenerWrapper()
	{
		return loginListenerWrapper;
	}

	/**
	 * Wraps a host LoginListener. Each overload ends in mBase.onLogin, optionally after a toast;
	 * with no base listener, as after the no-argument constructor, every overload does nothing.
	 */
	public static class LoginListenerWrapper
	{
		private LoginListener mBase;

		public LoginListenerWrapper(LoginListener base)
		{
			mBase = base;
		}

		public LoginListenerWrapper()
		{

		}

		public void onLogin(boolean showTip)
		{
			// Without a base listener the tip is not shown either.
			if (mBase != null)
			{
				if (showTip)
					ActivityStack.showToast(ZSReaderSDK.getApp(), "请登录后再操作");
				mBase.onLogin();
			}
		}
		public void onLogin(boolean showTip,LoginCallback loginCallback)
		{
			if (mBase != null)
			{
				if (showTip)
					ActivityStack.showToast(ZSReaderSDK.getApp(), "请登录后再操作");
				mBase.onLogin();
			}
		}

		public void onLogin(LoginCallback loginCallback)
		{
			onLogin(false,loginCallback);
		}

		public void onLogin(String tip)
		{
			if (mBase != null)
			{
				// The given tip is always shown when a base listener exists.
				ActivityStack.showToast(ZSReaderSDK.getApp(), tip);
				mBase.onLogin();
			}
		}

		public void onLogin()
		{
			onLogin(false);
		}
	}

	public static Application getApp()
	{
		if (null == application)
		{
			// Can still be null if reflection fails, and then getPackageName and other getApp()
			// uses throw NullPointerException.
			application = getAppIfAppNotFound();
		}
		return application;
	}
	/**
	 * Gets the process Application through the hidden ActivityThread API: the static
	 * currentActivityThread method, then its mInitialApplication field. Any reflection failure
	 * returns null.
	 */
	private static final Application getAppIfAppNotFound()
    {
        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Field fieldApp = activityThreadClass.getDeclaredField("mInitialApplication");
            fieldApp.setAccessible(true);
            return (Application) fieldApp.get(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
	public static String getPackageName()
    {
        return getApp().getPackageName();
    }


	private ZSReaderSDK()
	{
	}

	public ShareBean getShareBean()
	{
		// The bean is created before any property is read, so a failure partway returns a partly
		// filled bean rather than null. Missing keys leave their fields null.
		ShareBean shareBean = null;
		try
		{
			shareBean = new ShareBean();
			shareBean.setDescription(getProperty("shareBean.description"));
			shareBean.setLink(getProperty("shareBean.link"));
			shareBean.setTitle(getProperty("shareBean.title"));
			shareBean.setPicture(getProperty("shareBean.picture"));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return shareBean;
	}

	public void saveUpdate(final UpdateMessage um)
	{
		if (um == null)
			return;
		// Each record is written as an anonymous Properties subclass filled in its initializer.
		// Properties extends Hashtable, so a null apk url, log or version makes put throw
		// NullPointerException out of this method.
		setProperties(new Properties()
		{
			{
				put("updateMessage.apkurl", um.getApk());
				put("updateMessage.isConstraint", "" + um.isConstraint());
				put("updateMessage.isOk", "" + um.isOk());
				put("updateMessage.log", um.getLog());
				put("updateMessage.version", um.getVersion());
			}
		});
	}

	public UpdateMessage getUpdateMessage()
	{
		UpdateMessage updateMessage = null;
		try
		{
			updateMessage = new UpdateMessage();
			updateMessage.setApk(getProperty("updateMessage.apkurl"));
			// Only the exact string "true" counts as true. A missing key (null) or any other text,
			// such as "TRUE", gives false.
			if ("true".equals(getProperty("updateMessage.isConstraint")))
				updateMessage.setConstraint(true);
			else
				updateMessage.setConstraint(false);
			if ("true".equals(getProperty("updateMessage.isOk")))
				updateMessage.setOk(true);
			else
				updateMessage.setOk(false);
			updateMessage.setLog(getProperty("updateMessage.log"));
			updateMessage.setVersion(getProperty("updateMessage.version"));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return updateMessage;
	}

	public static void saveAccountToLocal(final Account account)
	{
		// The token and the user keys are written in two separate setProperties calls.
		setProperties(new Properties()
		{
			{
				put("account.token", account.getToken());
			}
		});
		saveUser(account.getUser());
	}

	public static void saveUserBlockManager(final String blockManager)
	{
		setProperties(new Properties()
		{
			{
				put("user.blockManager", blockManager);
			}
		});
	}

	private static void saveUser(final User user)
	{
		setProperties(new Properties()
		{
			{
				// The id and nickname must not be null, or put throws. Mobile and level go through
				// String.valueOf and are never null. Avatar and gender are skipped when null
				// because Hashtable rejects null values.
				put("user.id", user.getId());
				put("user.name", user.getNickname());
				put("user.mobile", String.valueOf(user.getMobile()));
				if (user.getAvatar() != null)
					put("user.avatar", user.getAvatar());
				put("user.lv", String.valueOf(user.getLv()));
				if (user.getGender() != null)
					put("user.gender", user.getGender());
			}
		});
	}

	public Account getLocalAccount()
	{
		String uid = getProperty("user.id");
		String token = getProperty("account.token");
		// No account is built unless both the user id and the token are stored.
		if (uid == null || token == null)
			return null;
		Account account = new Account();
		User user = new User();
		user.setId(uid);
		user.setNickname(getProperty("user.name"));
		user.setAvatar(getProperty("user.avatar"));
		user.setLv(e.b(getProperty("user.lv"), 0));
		user.setGender(getProperty("user.gender"));
		try
		{
			// The mobile number and the block list share one try block. A missing mobile makes
			// Long.parseLong(null) throw NumberFormatException, which skips the block list too. A
			// stored list such as "a,b" splits back into two entries.
			user.setMobile(Long.parseLong(getProperty("user.mobile")));
			// 用户屏敽信息
			String userBlockManager = getProperty("user.blockManager");
			user.setBlockManager(userBlockManager.split(","));
		} catch (Exception e)
		{
		}
		// A rebuilt account is always marked ok, whichever optional fields were missing.
		account.setOk(true);
		account.setToken(token);
		account.setUser(user);
		return account;
	}

	public static void removeAccount()
	{
		UserManager.clearAccount();
		// Only the keys listed here are removed from the config store.
		removeProperty("account.token", "user.id", "user.name", "user.avatar", "user.lv", "user.gender", "user.mobile");

	}

	public void setProperty(String key, String value)
	{
		// All property access goes through the ConfigStore instance obtained for the application
		// context.
		ConfigStore.getInstance(getApp()).put(key, value);
	}

	public static void setProperties(Properties properties)
	{
		ConfigStore.getInstance(getApp()).updateAll(properties);
	}

	public String getProperty(String key)
	{
		// Calls load() on every lookup, so getLocalAccount, which reads up to eight keys, triggers
		// up to eight loads.
		return ConfigStore.getInstance(getApp()).load().getProperty(key);
	}

	public static void removeProperty(String... key)
	{
		ConfigStore.getInstance(getApp()).removeKeys(key);
	}

	public boolean saveObject(Serializable ser, String file)
	{
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try
		{
			// MODE_PRIVATE replaces any earlier file with the same name. The result is true only
			// after the object has been written and flushed.
			fos = getApp().openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			try
			{
				// A stream that never opened is still null here; the NullPointerException from
				// close is swallowed, as is any close failure.
				oos.close();
			} catch (Exception e)
			{
			}
			try
			{
				fos.close();
			} catch (Exception e)
			{
			}
		}
	}

	public Serializable readObject(String file)
	{
		// Returns null when the file is missing, cannot be read, or holds an incompatible class.
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try
		{
			fis = getApp().openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e)
		{
		} catch (Exception e)
		{
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException)
			{
				File data = getApp().getFileStreamPath(file);
				data.delete();
			}
		} finally
		{
			try
			{
				ois.close();
			} catch (Exception e)
			{
			}
			try
			{
				fis.close();
			} catch (Exception e)
			{
			}
		}
		return null;
	}

	private boolean isExistDataCache(String cachefile)
	{
		boolean exist = false;
		// getFileStreamPath points into the same directory that openFileOutput and openFileInput
		// use.
		File data = getApp().getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	static void enableHttpResponseCache()
	{
		File httpCacheDir = new File(getApp().getCacheDir(), "http2");
		try
		{
			// 200 × 1024 × 1024 = 209,715,200 bytes, stored under an "http2" folder in the app
			// cache directory. A failed install is only logged.
			long httpCacheSize = 200 * 1024 * 1024; // 200 MiB
			HttpResponseCache.install(httpCacheDir, httpCacheSize);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Reader getReader()
	{
		return mReader;
	}

	public void setReader(Reader mReader)
	{
		this.mReader = mReader;
	}

	public BookInfo getBookInfo()
	{
		return mBookInfo;
	}

	public void setBookInfo(BookInfo mBookInfo)
	{
		this.mBookInfo = mBookInfo;
	}

	public int getBookMode()
	{
		return mBookMode;
	}

	public void setBookMode(int mBookMode)
	{
		this.mBookMode = mBookMode;
	}

	public Map<String, ChapterLink[]> getDlChapterLinksMap()
	{
		// This getter and the download-list getters below create their collection on first use, so
		// they never return null.
		if (mDlChapterLinksMap == null)
			mDlChapterLinksMap = new HashMap<>();
		return mDlChapterLinksMap;
	}

	public List<String> getDlBooks()
	{
		if (mDlBooks == null)
			mDlBooks = new ArrayList<>();
		return mDlBooks;
	}

	public String getTocMatchBook()
	{
		return mTocMatchBook;
	}

	public void setTocMatchBook(String mTocMatchBook)
	{
		this.mTocMatchBook = mTocMatchBook;
	}

	public List<String> getDownloadAds()
	{
		if (mDownloadAds == null)
			mDownloadAds = new ArrayList<>();
		return mDownloadAds;
	}

	public List<String> getDownloadGames()
	{
		if (mDownloadGames == null)
			mDownloadGames = new ArrayList<>();
		return mDownloadGames;
	}

	public List<Long> getDownloadIds()
	{
		if (mDownloadIds == null)
			mDownloadIds = new ArrayList<>();
		return mDownloadIds;
	}

	public void saveUserAttribue(final UserAttribute attribute)
	{
		if (attribute == null)
			return;
		setProperties(new Properties()
		{
			{
				// Flags are stored as "1" or "0" and not as "true" or "false".
				put("userAttribute.isPurchase", attribute.isPurchase() ? "1" : "0");
				put("userAttribute.isCharge", attribute.isCharge() ? "1" : "0");
				put("userAttribute.isRegister", attribute.isRegister() ? "1" : "0");
			}
		});
	}

	public UserAttribute getUserAttribue()
	{
		UserAttribute attribute = null;
		try
		{
			String isPurchase = getProperty("userAttribute.isPurchase");
			String isCharge = getProperty("userAttribute.isCharge");
			String isRegister = getProperty("userAttribute.isRegister");
			attribute = new UserAttribute();
			// Only "1" means true. A missing key or any other value gives false.
			if ("1".equals(isPurchase))
				attribute.setPurchase(true);
			else
				attribute.setPurchase(false);
			if ("1".equals(isCharge))
				attribute.setCharge(true);
			else
				attribute.setCharge(false);
			if ("1".equals(isRegister))
				attribute.setRegister(true);
			else
				attribute.setRegister(false);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return attribute;
	}

	private static void updateUmengOnlineConfig()
	{
	}

	public MonthChargePlan getMonthChargePlan() {
		return mMonthChargePlan;
	}

	public void setMonthChargePlan(MonthChargePlan mMonthChargePlan) {
		this.mMonthChargePlan = mMonthChargePlan;
	}

	/**
	 * Public, so it can also be read and written directly, bypassing the getter and setter above.
	 */
	public MonthChargePlan mMonthChargePlan;

	public UGCNewCollection mUGCNewCollection;
	/**
	 * A separate static field. The isMonthly() method does not read it; that method reads
	 * preferences instead.
	 */
	public static boolean isMonthly;

	private static int getMetaDataDatabaseVersionOrDefault() {

		// Reads the AA_DB_VERSION meta-data from the manifest through ActiveAndroid's
		// ReflectionUtils. A missing value or 0 falls back to version 1.
		Integer version = (Integer) ReflectionUtils.getMetaData(getApp(), "AA_DB_VERSION");
		if (version == null || version == 0) {
			version = 1;
		}
		Log.i("AA_DB_VERSION====", version+"");
		return version;
	}

	private static String getProcessName(Context cxt) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches the current pid and returns the first non-null process name. Returns null if the
		// list is null or has no match.
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo process : runningApps) {
			if (process.pid == android.os.Process.myPid()) {
				if (process.processName != null)
					return process.processName;
			}
		}
		return null;
	}
	private static String getCurrentProcessName() {  
        int pid = android.os.Process.myPid();  
        String processName = null;  
        ActivityManager activityManager = (ActivityManager) getApp().getSystemService (Context.ACTIVITY_SERVICE);  
        // Unlike getProcessName, this keeps the last matching entry and uses getApp instead of a
        // passed context.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {  
            if (appProcess.pid == pid) {  
                processName = appProcess.processName;  
            }  
        }  
        return processName;  
    }

	private static void initOncreate(){
		// Each warning logs the milliseconds since this one start time, so the values add up.
		// Example: readings of 40 and then 120 mean the image loader setup took 80 ms.
		final long initStartTime = System.currentTimeMillis();
		MobSDK.init(application);
		ComicsReaderConfig.initComicsReader(application);
		DebugLog.logWarning(TAG, "耗时:" + (System.currentTimeMillis()-initStartTime));
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(ZSReaderSDK.getApp()).build();
		// The image loader is set up here with default settings built from the application
		// context.
		ImageLoader.getInstance().init(imageLoaderConfiguration);
		DebugLog.logWarning(TAG, "耗时:" + (System.currentTimeMillis()-initStartTime));
		// The task runs on a pool thread, so the last log line below can print before its logs. A
		// Throwable is caught so a failure does not escape the pool thread.
		ThreadPools.getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					DebugLog.logWarning(TAG, "耗时:" + (System.currentTimeMillis()-initStartTime));
					updateUmengOnlineConfig();
					DebugLog.logWarning(TAG, "耗时:" + (System.currentTimeMillis()-initStartTime));
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
		});
		DebugLog.logWarning(TAG, "耗时:" + (System.currentTimeMillis()-initStartTime));
	}

	/**
	 * Public static state shared across the process. It lasts as long as the process and is never
	 * persisted.
	 */
	public static int buttonNumber = 0;

	public static boolean isFromPage = false;
	/**
	 * 到任务中心
	 */
	public static boolean goToTaskCenter = false;

	public static boolean isFromReader = false;

	public static boolean isSendVoucher = false;

	public static String sSendVoucherNum = "";
	/**
	 * 更新发放优惠券，dialog是否正在显示
	 */
	public static boolean sIsShowingUpdateSendVoucherDialog = false;
	public static boolean isFromBookShelf = false;

	public static boolean openUserAction = false;

	public static boolean fromChargeActivity = false;

	public static boolean isCanStore=false;

	public static boolean isSearchStatus = false;

	public static boolean needUpdate = false;

	public static boolean mShareHasSuccess;

	public static boolean mNewHongBaoEnterShow;

	public static String mCallBackMethod;
	public static String mCallBackParam;

	public static String mNewCallBackMethod;
	public static String mNewCallBackParam;

	public static boolean mHomeBack;
	public static boolean mNeedPush;

	public static String mABtestInfo = "";

	public static float mchargeFee;

	private static Activity mActivity;

	private static int count;

	/**
	 * ABTEST 标示
	 */
	public static String mSenderType = "A";

	public static  List<String> mBookIds =  new ArrayList<>();

	public static int mOldDBVersion;

	public static boolean canStore;

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in int arithmetic before it is widened to
	 * long.
	 */
	private static long one_day_ms = 24*60*60*1000;
	/**
	 * 书单Id
	 */
	public static String bookListID ;

	public static void attachBaseContext(Application application) {

		// MultiDex.install loads the secondary dex files so the classes in them can be resolved.
		// The host calls this from its own attachBaseContext, before init.
		MultiDex.install(application);

	}
}
