/*
 * Signs a user in and hands the account to the rest of the SDK. Two routes end in the same
 * onAccount call. On the mobile route, sendCode asks for an SMS code, startCodeTimer locks the
 * send button for 60 seconds, and MobileLoginTask then posts the number and code. On the platform
 * route, ShareSDK signs the user in, and PlatformLoginTask sends the platform code, user id and
 * token. Both tasks turn any exception into a null account, which onAccount reports as a failure.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

/**
 * The SDK's sign-in screen: by mobile number and SMS code, or through a third-party platform (QQ,
 * Weibo, WeChat) whose user id and token the server checks. Only an account the server answers
 * with a token and a user is stored; it is then announced with LoginEvent and its user info and
 * balance are fetched.
 */
public class AuthLoginActivity extends BaseActivity implements View.OnClickListener {
	/** Where the sign-in was asked for (extra "KEY_SOURCE"). */
	public enum Source {
		HOME
	}

	/**
	 * Passed to ShareSDK.getPlatform as the WeChat platform's name, while the server is sent
	 * "weixin".
	 */
	private static final String WECHAT = "Wechat";

	private EditText mobileInput;
	private EditText codeInput;
	private TextView sendCodeView;
	/**
	 * Kept so that onDestroy can stop a running count before the screen goes away.
	 */
	private CountDownTimer codeTimer;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, AuthLoginActivity.class);
		// A context that is not an activity has no task to start into, so the intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static Intent getLoginIntent(Context context) {
		return createIntent(context);
	}

	/**
	 * Returns the same intent as createIntent, as getLoginIntent does.
	 */
	public static Intent b(Context context) {
		return createIntent(context);
	}

	public static void launch(Activity activity) {
		activity.startActivity(createIntent(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_login);
		initActionBar("登录");
		this.mobileInput = (EditText) findViewById(R.id.auth_login_mobile);
		this.codeInput = (EditText) findViewById(R.id.auth_login_code);
		this.sendCodeView = (TextView) findViewById(R.id.auth_login_send_code);
		this.sendCodeView.setOnClickListener(this);
		findViewById(R.id.auth_login_submit).setOnClickListener(this);
		findViewById(R.id.auth_login_qq).setOnClickListener(this);
		findViewById(R.id.auth_login_weibo).setOnClickListener(this);
		findViewById(R.id.auth_login_wechat).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from writing to the send button after the screen is
		// destroyed.
		if (this.codeTimer != null) {
			this.codeTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.auth_login_send_code) {
			sendCode();
		} else if (id == R.id.auth_login_submit) {
			String mobile = this.mobileInput.getText().toString().trim();
			String code = this.codeInput.getText().toString().trim();
			// The number is checked before the code, so an invalid number with an empty code shows
			// only the number toast.
			if (!isMobile(mobile)) {
				ActivityStack.showToast(this, "请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				ActivityStack.showToast(this, "请输入验证码");
				return;
			}
			// The arguments follow the order MobileLoginTask reads them: the number as params[0]
			// and the code as params[1].
			new MobileLoginTask(this).start(mobile, code);
		} else if (id == R.id.auth_login_qq) {
			// The first argument names the ShareSDK platform; the second is the code sent to the
			// server.
			platformLogin(QQ.NAME, "qq");
		} else if (id == R.id.auth_login_weibo) {
			platformLogin(SinaWeibo.NAME, "weibo");
		} else if (id == R.id.auth_login_wechat) {
			platformLogin(WECHAT, "weixin");
		}
	}

	static boolean isMobile(String mobile) {
		// matches needs the whole string to fit: a 1 followed by ten digits passes, while a
		// leading +86 or a ten-digit number fails. Callers trim spaces before calling.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	private void sendCode() {
		String mobile = this.mobileInput.getText().toString().trim();
		if (!isMobile(mobile)) {
			ActivityStack.showToast(this, "请输入正确的手机号");
			return;
		}
		// The button stays disabled until the send fails or the 60 s count ends, so a second code
		// cannot be asked for in between.
		this.sendCodeView.setEnabled(false);
		ApiClient.getInstance();
		ApiClient.getApi().sendLoginSms(mobile, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				ActivityStack.showToast(AuthLoginActivity.this, "验证码已发送");
				// CountDownTimer posts its callbacks to the thread that creates it, so it is
				// created on the UI thread, where it can change the button.
				runOnUiThread(AuthLoginActivity.this::startCodeTimer);
			}

			@Override
			public void onFailure(Object error) {
				ActivityStack.showToast(AuthLoginActivity.this, "验证码发送失败，请稍后重试");
				sendCodeView.setEnabled(true);
			}
		});
	}

	/** A new code can be asked for after 60 s. */
	void startCodeTimer() {
		this.codeTimer = new CountDownTimer(60000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, so 59400 ms left shows as 59秒后重发.
				sendCodeView.setText((millisUntilFinished / 1000L) + "秒后重发");
			}

			@Override
			public void onFinish() {
				sendCodeView.setText("获取验证码");
				sendCodeView.setEnabled(true);
			}
		};
		this.codeTimer.start();
	}

	/**
	 * Asks the platform who the user is; only a completed answer with the platform's user id and
	 * token goes on to the server.
	 */
	private void platformLogin(String platformName, final String platformCode) {
		Platform platform = ShareSDK.getPlatform(platformName);
		// The listener is set before showUser, so it is in place when the platform answers.
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform p, int action, HashMap<String, Object> result) {
				PlatformDb db = p.getDb();
				// Without a stored user id and token there is nothing for the server to check, so
				// no request is started.
				if (db == null || TextUtils.isEmpty(db.getUserId()) || TextUtils.isEmpty(db.getToken())) {
					ActivityStack.showToast(AuthLoginActivity.this, "登录失败，请重试");
					return;
				}
				// The order matches PlatformLoginTask's params: platform code, user id, token.
				new PlatformLoginTask(AuthLoginActivity.this).start(platformCode, db.getUserId(), db.getToken());
			}

			@Override
			public void onError(Platform p, int action, Throwable error) {
				ActivityStack.showToast(AuthLoginActivity.this, "登录失败，请重试");
			}

			@Override
			public void onCancel(Platform p, int action) {
				ActivityStack.showToast(AuthLoginActivity.this, "已取消登录");
			}
		});
		platform.showUser(null);
	}

	/**
	 * Keeps an account the server signed in (a token and a user), announces it and fetches its
	 * user info and balance; anything else is a failed sign-in.
	 */
	void onAccount(Account account) {
		if (account == null || TextUtils.isEmpty(account.getToken()) || account.getUser() == null) {
			ActivityStack.showToast(this, "登录失败，请检查验证码或网络后重试");
			return;
		}
		ZSReaderSDK.saveAccountToLocal(account);
		// The account in memory is dropped so the next read returns the one just stored.
		UserManager.clearAccount();
		// The balance fetch is given the new token directly instead of reading the stored account.
		ZSReaderSDK.get().getAccountAndBanlanceInfoFromServer(account.getToken());
		BusProvider.getInstance().post(new LoginEvent(account));
		ActivityStack.showToast(this, "登录成功");
		// RESULT_OK tells a caller that started this screen for a result that sign-in succeeded;
		// every other exit leaves the default result.
		setResult(RESULT_OK);
		finish();
	}

	static final class MobileLoginTask extends BaseTask<String, Account> {
		private final AuthLoginActivity activity;

		MobileLoginTask(AuthLoginActivity activity) {
			super(activity, "正在登录...");
			this.activity = activity;
		}

		@Override
		public Account doTaskInBackground(String... params) {
			try {
				ApiClient.getInstance();
				// An exception becomes null, which onAccount shows as a failed sign-in.
				return ApiClient.getApi().loginByMobile(params[0], params[1]);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		public void doStuffWithResult(Account result) {
			this.activity.onAccount(result);
		}
	}

	static final class PlatformLoginTask extends BaseTask<String, Account> {
		private final AuthLoginActivity activity;

		PlatformLoginTask(AuthLoginActivity activity) {
			super(activity, "正在登录...");
			this.activity = activity;
		}

		@Override
		public Account doTaskInBackground(String... params) {
			try {
				ApiClient.getInstance();
				// The params are platform code, user id and token, as passed in platformLogin; an
				// exception becomes null and therefore a failed sign-in.
				return ApiClient.getApi().loginByPlatform(params[0], params[1], params[2]);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		public void doStuffWithResult(Account result) {
			this.activity.onAccount(result);
		}
	}
}
