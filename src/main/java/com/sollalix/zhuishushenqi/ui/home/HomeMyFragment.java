/*
 * Shows the user's profile, coin and voucher balances, and account entry points, and falls back to
 * a logged-out layout when there is no token. The fragment registers on the event bus in onCreate
 * and unregisters in onDestroy. Bus events either reload data at once or set needRefresh, which
 * setUserVisibleHint acts on when the page becomes visible. Three inner tasks call ApiClient off
 * the main thread. UserInfoLoadTask fills the profile views and saves the user info and account
 * locally, while the two balance tasks write balances to views and shared preferences. The
 * redemption dialog built by showConvertDialog routes its buttons to onClick, which starts
 * ConvertCodeTask.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.task.BaseTask;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BalanceChangeEvent;
import com.sollalix.zhuishushenqi.event.BindPhoneSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyFreeEvent;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.event.OpenMonthSucEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.SignSuccessEvent;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.SingleChoiceDialog;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnClickListener so the name text, the logout button and the redemption dialog's enter
 * and cancel views share one onClick, which picks a branch by view id.
 */
public class HomeMyFragment extends HomeFragment implements View.OnClickListener {
	private CircularSmartImageView portrait;
	private View rootView;
	private TextView protectText;
	private TextView protectedText;

	private TextView nameText;
	private TextView monthlyStatusText;
	
	private LinearLayout vipLoginLayout;
	private TextView unloginVipText;
	private TextView unloginHeadText;
	private RelativeLayout accountContent;
	private TextView coinText, voucherText;
	private TextView monthlyOpenText;
	private Button logoutButton;
	/**
	 * Set from getActivity() in onCreateView. Every task, toast and dialog here uses it as
	 * context, so it is null until the view has been created.
	 */
	Activity activity;

	ImageView autoBuyImage;

	/**
	 * Set by the balance, batch-buy and sign events. setUserVisibleHint clears it and refetches
	 * the balance, but only once the page is visible and has both a view and a token.
	 */
	private boolean needRefresh;
	/**
	 * Read in bindViews from the "auto_buy_chapter" preference, which defaults to true when it has
	 * never been stored.
	 */
	private boolean autoBuyChapter;

	/**
	 * Copied from the last successful user-info load. openModifyUserInfo substitutes epoch 0 while
	 * it is still null.
	 */
	Date nicknameUpdated;

	@Override
	public final String getPageName() {
		return "home_mime";
	}

	/**
	 * lastClickTime and clickCount hold the state of the five-tap version toast handled in
	 * onClick.
	 */
	private long lastClickTime;
	private int clickCount;

	/**
	 * Defers LoadDataRunnable by 500 ms on a Handler created on the calling thread, so the
	 * runnable runs later on that thread's looper.
	 */
	@Override
	protected final void loadData() {
		(new Handler()).postDelayed(new LoadDataRunnable(this), 500);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The token is captured before the view exists, so refreshUserData in onCreateView can
		// choose between loading data and showing the logged-out layout.
		if (UserManager.isLoggedIn()) {
			this.token = UserManager.getAccount().getToken();
		}
		// Registration happens before any view is bound. For that reason most handlers check
		// rootView or the view fields for null before they touch views.
		BusProvider.getInstance().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and bindViews runs before refreshUserData. Both paths in
		// refreshUserData use the bound fields: the tasks write to them, and showLoggedOutState
		// dereferences them directly.
		rootView = inflater.inflate(R.layout.fragment_home_mine, container,
				false);
		activity = getActivity();
		bindViews(rootView);
		refreshUserData();
		return rootView;
	}

	@Subscribe
	public void onLoginSucess(LoginEvent paramLoginEvent) {
		// Ignored until the view exists. Otherwise the new token is stored, and both the profile
		// and the balance are reloaded.
		if ((!UserManager.isLoggedIn()) || (this.rootView == null))
			return;
		this.token = UserManager.getAccount().getToken();
		refreshUserData();
	}

	@Subscribe
	public void onUserInfoChangedEvent(UserInfoChangedEvent paramUserInfoChangedEvent) {
		// Needs a view and a non-empty token. Only the profile is reloaded here, not the balance.
		if ((this.rootView == null) || (TextUtils.isEmpty(this.token)))
			return;
		new UserInfoLoadTask(this.activity).start(new String[] { this.token });
	}
	
	/**
	 * A null token means logged out. refreshUserData tests for null, while the visibility and
	 * user-info handlers test for emptiness through TextUtils.
	 */
	String token;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		// Example: a SignSuccessEvent sets needRefresh, and the balance is fetched again the next
		// time this page turns visible. The flag is cleared first, so later visibility calls do
		// not fetch again.
		if ((this.rootView != null) && !TextUtils.isEmpty(this.token) && paramBoolean && this.needRefresh) {
			this.needRefresh = false;
			new BalanceRefreshTask(this.activity).start(new String[] { this.token });
		}
	}

	@Subscribe
	public void onPayFinish(PayResultEvent paramPayResultEvent) {
		// Only a successful payment triggers a balance refresh; failed results are ignored.
		if ((this.rootView != null) && (paramPayResultEvent.isSuccess()))
			new BalanceRefreshTask(this.activity).start(new String[] { this.token });
	}

	@Subscribe
	public void onLogout(LogoutEvent paramLogoutEvent) {
		// Clearing the token makes the later visibility and user-info handlers skip their network
		// calls.
		this.token = null;
		showLoggedOutState();
	}

	/**
	 * Shows the placeholder name and the unlogin views, hides the portrait, account block, VIP row
	 * and logout button, and resets both balance texts to "0".
	 */
	private void showLoggedOutState() {
		this.nameText.setText("未登录");
		this.unloginHeadText.setVisibility(View.VISIBLE);
		this.portrait.setVisibility(View.GONE);
		this.accountContent.setVisibility(View.GONE);
		this.vipLoginLayout.setVisibility(View.GONE);
		this.unloginVipText.setVisibility(View.VISIBLE);
		this.logoutButton.setVisibility(View.GONE);
		this.coinText.setText("0");
		this.voucherText.setText("0");
	}

	@Subscribe
	public void onBalanceChangeEvent(BalanceChangeEvent paramBalanceChangeEvent) {
		// Only marks the balance as stale; the fetch is deferred to setUserVisibleHint.
		this.needRefresh = true;
	}

	@Subscribe
	public void onCartoonBatchBuyFreeEvent(CartoonBatchBuyFreeEvent paramCartoonBatchBuyFreeEvent) {
		this.needRefresh = true;
	}

	@Subscribe
	public void onSignSuccess(SignSuccessEvent paramSignSuccessEvent) {
		this.needRefresh = true;
	}

	@Subscribe
	public void getMonthResult(OpenMonthSucEvent paramOpenMonthSucEvent) {
		// Opening a monthly plan changes the renew text and the expiry line, so the profile is
		// reloaded with the current token.
		if (this.rootView != null)
			new UserInfoLoadTask(this.activity).start(new String[] { this.token });
	}

	@Subscribe
	public void onBindPhoneEvent(BindPhoneSuccessEvent paramBindPhoneSuccessEvent) {
		// The null checks cover an event that arrives before bindViews has run.
		if ((paramBindPhoneSuccessEvent != null) && (this.protectText != null) && (this.protectedText != null)) {
			this.protectText.setVisibility(View.GONE);
			this.protectedText.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onAutoBuyEvent(AutoBuyEvent paramAutoBuyEvent) {
		if (this.autoBuyImage != null) {
			// Mirrors the event's auto-buy state onto the checkbox image. The autoBuyChapter field
			// is not updated here.
			this.autoBuyImage.setImageResource(paramAutoBuyEvent.isAutoBuy()
					? com.sollalix.zhuishushenqi.R.drawable.ic_check_button_true
					: com.sollalix.zhuishushenqi.R.drawable.ic_check_button_false);
		}
	}


	/**
	 * Looks up the views, reads two preferences and attaches the click listeners. It runs again
	 * after a successful redemption, which re-reads both preferences and attaches fresh listeners.
	 */
	private void bindViews(View paramView) {

		this.portrait = ((CircularSmartImageView) paramView
				.findViewById(R.id.portrait));
		this.nameText = ((TextView) paramView
				.findViewById(R.id.tv_user_info_name));
		this.monthlyStatusText = ((TextView) paramView
				.findViewById(R.id.user_monthly_status_text));
		
		this.vipLoginLayout = ((LinearLayout) paramView
				.findViewById(R.id.ll_user_info_vip_login));
		this.unloginVipText = ((TextView) paramView
				.findViewById(R.id.tv_user_info_vip_unlogin));
		
		autoBuyImage = (ImageView)paramView.findViewById(R.id.reader_option_auto_buy);
		autoBuyChapter = SharedPreferencesUtil.get(getActivity(), "auto_buy_chapter", true);
		autoBuyImage.setImageResource(autoBuyChapter ? R.drawable.ic_check_button_true : com.sollalix.zhuishushenqi.R.drawable.ic_check_button_false);
		
		this.unloginHeadText = ((TextView) paramView
				.findViewById(R.id.tv_user_info_head_unlogin));
		this.accountContent = ((RelativeLayout) paramView
				.findViewById(R.id.rl_user_account_content));
		paramView.findViewById(R.id.rl_protect);
		this.coinText = ((TextView) paramView.findViewById(R.id.tv_user_coin));
		this.voucherText = ((TextView) paramView
				.findViewById(R.id.tv_user_voucher));
		this.protectText = ((TextView) paramView
				.findViewById(R.id.tv_user_protect));
		this.protectedText = ((TextView) paramView
				.findViewById(R.id.tv_user_protected));
		// The stored index defaults to 1 and is used directly as an index into
		// settings_shelf_sort. It must stay within that array, or the lookup throws. With the
		// default, the second option's text is shown.
		this.shelfSortIndex = SharedPreferencesUtil.get(getActivity(), "key_shelf_sort", 1);;
		this.shelfSortOptions = this.getResources().getStringArray(R.array.settings_shelf_sort);
		String selectedSortText = this.shelfSortOptions[this.shelfSortIndex];
		this.shelfSortValue = ((TextView)paramView.findViewById(R.id.settings_shelf_sort_value));
		this.shelfSortValue.setText(selectedSortText);
		this.logoutButton = ((Button) paramView
				.findViewById(R.id.bt_user_logout));
		this.accountContent = ((RelativeLayout) paramView
				.findViewById(R.id.rl_user_account_content));

		// Each helper listener receives this fragment. The name text uses the fragment's own
		// onClick to drive the tap counter.
		this.unloginHeadText.setOnClickListener(new LoginClickListener(this));
		this.nameText.setOnClickListener(this);
		this.accountContent.setOnClickListener(new RefreshClickListener(this));
		paramView.findViewById(R.id.user_account).setOnClickListener(
				new AccountClickListener(this));
		paramView.findViewById(R.id.user_convert_ticket).setOnClickListener(
				new ExchangeClickListener(this));
		paramView.findViewById(R.id.user_read_history).setOnClickListener(
				new ReadHistoryClickListener(this));
		paramView.findViewById(R.id.user_account_charge).setOnClickListener(
				new ChargeClickListener(this));
		
		this.monthlyOpenText = ((TextView) paramView.findViewById(R.id.user_monthly_open_text));
		this.monthlyOpenText.setOnClickListener(
				new MonthlyOpenClickListener(this));
		this.autoBuyImage.setOnClickListener(new AutoBuyClickListener(this));
		paramView.findViewById(R.id.user_monthly_block).setOnClickListener(new MonthlyBlockClickListener(this));
		paramView.findViewById(R.id.book_shelf_order).setOnClickListener(new BookShelfOrderClickListener(this));
		paramView.findViewById(R.id.user_ugc_block).setOnClickListener(new UgcBlockClickListener(this));
		paramView.findViewById(R.id.user_book_help).setOnClickListener(new MyBookHelpClickListener(this));
	}

	public static HomeMyFragment newInstance() {
		HomeMyFragment localHomeMyFragment = new HomeMyFragment();
		return localHomeMyFragment;
	}

	@SuppressWarnings("deprecation")
	private void refreshUserData() {
		// With a token, the profile and balance tasks start together and finish in any order.
		// Without one, only the logged-out layout is applied.
		if (this.token != null) {
			new UserInfoLoadTask(this.activity).start(new String[] { this.token });
			new BalanceRefreshTask(this.activity).start(new String[] { this.token });
			return;
		}
		showLoggedOutState();
	}

	@Override
	public void onClick(View paramView) {
		int i = paramView.getId();

		// Redeem button. Without an account the tap does nothing; an empty code shows a toast and
		// sends no request.
		if (i == com.sollalix.zhuishushenqi.R.id.tv_convert_enter) {
			String str = String.valueOf(this.convertCodeInput.getText());
			Account localAccount = UserManager.getAccount();
			if ((localAccount != null) && (str != null)) {
				if (TextUtils.isEmpty(str)) {
					ActivityStack.showToast(this.activity, "兑换码不能为空");
					return;
				}
			} else {
				return;
			}
			// The argument order (token, user id, code, platform) must match the positional reads
			// in ConvertCodeTask.doTaskInBackground.
			new ConvertCodeTask(this.activity, "兑换中...").start(new String[] {localAccount.getToken(), localAccount.getUser().getId(),str, "Android" });
			return;
		} else if (i == com.sollalix.zhuishushenqi.R.id.iv_convert_cancel) {
			// Clears the typed code and hides the cancel icon. It does nothing if the dialog has
			// never been built.
			if (this.convertCodeInput != null) {
				this.convertCodeInput.setText("");
				this.convertCancelImage.setVisibility(View.GONE);
				return;
			} else {
				return;
			}
		} else if(i == R.id.tv_user_info_name){
			// Five taps on the name, each within 1.5s of the last, show the SDK version.
			DebugLog.logWarning("myfragment", "lastClickedTime:"+lastClickTime);
			long currClicledTime = System.currentTimeMillis();
			DebugLog.logWarning("myfragment", "clickedCount-start:"+clickCount);
			// Starting from a count of 0, the first tap records its time and sets the count to 1.
			// Each later tap within 1500 ms of the previous one adds one. A gap over 1500 ms
			// resets the count to 0, and that tap then counts as the first.
			int interval = (int) (currClicledTime - lastClickTime);
			DebugLog.logWarning("myfragment", "interval::"+interval);
			if(interval>1500){
				clickCount = 0;
			}
			if(clickCount == 0){
				lastClickTime = currClicledTime;
				clickCount ++ ;
			}else{
				if(interval <= 1500){
					clickCount ++;
					lastClickTime = currClicledTime;					
				}else{
					DebugLog.logWarning("myfragment", "重新开始");
					lastClickTime = 0;
					clickCount = 0 ;
				}
				// On the fifth tap a long toast shows the SDK version, and the counter and
				// timestamp reset so the next tap starts over.
				if(clickCount == 5){
					ActivityStack.showLongToast(getActivity(), "当前版本号:"+ZSReaderSDK.getSDKVersion());
					lastClickTime = 0;
					clickCount = 0;
				}
			}
			DebugLog.logWarning("myfragment", "clickedCount-end:"+clickCount);

		}else if(R.id.bt_user_logout == i){
			uk.me.lewisdeane.ldialogs.f localBuilder = new uk.me.lewisdeane.ldialogs.f(getActivity());
            localBuilder.a(R.string.user_logout_dialog);
            localBuilder.b(R.string.user_logout_dialog_tips);
            localBuilder.b(R.string.cancel, null);
            localBuilder.a(R.string.user_logout, new ClearCacheDialogListener(this));
            // The dialog is shown only while the host activity is not finishing.
            if(!getActivity().isFinishing()){
            	localBuilder.a().show();            	
            }

		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so events stop reaching the destroyed fragment.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * Passes nicknameUpdated as milliseconds. Before any successful profile load, this value is 0.
	 */
	static void openModifyUserInfo(HomeMyFragment fragment) {
		if (fragment.nicknameUpdated == null) {
			fragment.nicknameUpdated = new Date(0L);
		}
		fragment.startActivity(ModifyUserInfoActivity.createIntent(fragment.activity, fragment.nicknameUpdated.getTime()));
	}

	static void openPayAccount(HomeMyFragment fragment) {
		// Without a token nothing opens.
		if (fragment.token != null) {
			fragment.startActivity(PayAccountActivity.createIntent(fragment.activity, fragment.token));
		}
	}

	/**
	 * Builds a new dialog on every call and stores its views on the fragment so onClick and
	 * ConvertCodeTask can reach them. Each call resets the dialog to show the input layout and
	 * hide the success layout.
	 */
	static void showConvertDialog(HomeMyFragment fragment) {
		View view = View.inflate(fragment.activity, R.layout.convert_dialog, null);
		fragment.convertInfoText = (TextView) view.findViewById(R.id.tv_user_convert_info);
		fragment.convertEnterText = (TextView) view.findViewById(R.id.tv_convert_enter);
		fragment.convertErrorText = (TextView) view.findViewById(R.id.tv_convert_error);
		fragment.convertCodeInput = (EditText) view.findViewById(R.id.et_convert_code);
		fragment.convertCancelImage = (ImageView) view.findViewById(R.id.iv_convert_cancel);
		fragment.convertSuccessLayout = (LinearLayout) view.findViewById(R.id.ll_user_convert_success);
		fragment.convertLayout = (LinearLayout) view.findViewById(R.id.ll_user_convert);
		fragment.convertLayout.setVisibility(View.VISIBLE);
		fragment.convertSuccessLayout.setVisibility(View.GONE);
		fragment.convertCodeInput.addTextChangedListener(fragment.convertWatcher);
		fragment.convertEnterText.setOnClickListener(fragment);
		fragment.convertCancelImage.setOnClickListener(fragment);
		fragment.convertDialog = new com.a.a.a_2.a_3(fragment.activity).a(view).a().c();
		fragment.convertDialog.show();
	}

	static void showShelfSortDialog(HomeMyFragment fragment) {
		// Preselects the current shelfSortIndex. ShelfSortSelectListener receives the user's
		// choice.
		new SingleChoiceDialog(fragment.getActivity(), "", fragment.shelfSortOptions, fragment.shelfSortIndex,
				new ShelfSortSelectListener(fragment)).create().show();
	}

	/**
	 * Sends a redemption code to the server in the background and shows the outcome inside the
	 * redemption dialog.
	 */
	final class ConvertCodeTask extends BaseTask {
		private HomeMyFragment fragment;

		public ConvertCodeTask(Activity context,String msg){
			super(context,msg);
			this.fragment = HomeMyFragment.this;
		}

		@Override
		public final void doStuffWithResult(Object paramObject) {
			// A null result means no response arrived, and a network failure message is shown
			// instead.
			ConvertTicketDate c = (ConvertTicketDate) paramObject;
			try {				
				if(c!=null){
					// On success, the dialog switches to its success layout and shows the code
					// info. The balance is then reloaded with a progress message, and bindViews
					// re-reads the auto-buy and shelf-sort preferences.
					if(c.isOk()){
						ActivityStack.showToast(this.fragment.activity, "兑换成功");
						EventTracker.onExchangeCenter(this.fragment.activity, "我的页面兑换成功次数");
						this.fragment.convertErrorText.setVisibility(View.VISIBLE);
						this.fragment.convertErrorText.setText("兑换成功");
						this.fragment.convertLayout.setVisibility(View.GONE);
						this.fragment.convertSuccessLayout.setVisibility(View.VISIBLE);
						String info = c.getCodeInfo().getInfo();
						this.fragment.convertInfoText.setText("已成功兑换"+info);
						HomeMyFragment.BalanceLoadTask loadTask = this.fragment.new BalanceLoadTask(this.fragment.activity, "正在更新资产信息...");
						loadTask.start(new String[]{UserManager.getAccount().getToken()});	
						if(this.fragment.rootView != null){
							this.fragment.bindViews(this.fragment.rootView);							
						}
						return;
					}
					// A response that is not ok shows the server's error text in both a toast and
					// the dialog.
					if(c!=null){
						
						ActivityStack.showToast(this.fragment.activity, c.getErr());
						this.fragment.convertErrorText.setVisibility(View.VISIBLE);
						this.fragment.convertErrorText.setText(c.getErr());
					}
				}else{
					ActivityStack.showToast(this.fragment.activity, "兑换失败，请检查网路后重试");
					this.fragment.convertErrorText.setVisibility(View.VISIBLE);
					this.fragment.convertErrorText.setText("兑换失败");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public final Object doTaskInBackground(Object[] paramArrayOfObject) {
			// token, user id, code, platform
			String[] args = (String[]) paramArrayOfObject;
            ApiClient.init();
            return ApiClient.getApi().convertTicket(args[0],args[1],args[2],args[3]);
		}

	}


	/**
	 * Same balance handling as BalanceRefreshTask, but it runs as a BaseTask with a progress
	 * message and is started after a successful redemption.
	 */
	final class BalanceLoadTask extends BaseTask {
		@Override
		public final void doStuffWithResult(Object paramObject) {
			PayBalance payBalance = (PayBalance) paramObject;
			
			// A null result, produced when fetchBalance catches an IOException, is dropped without
			// any message.
			if (payBalance == null)
				return;
			try {
				if (!payBalance.isOk()) {
					// Only TOKEN_INVALID shows a toast; other failure codes return silently.
					if ("TOKEN_INVALID".equals(payBalance.getCode()))
						ActivityStack.showToast(this.fragment.activity, "帐号无效或过期，请退出登录后重试");
					return;
				} else if (this.fragment.coinText == null || this.fragment.voucherText == null) {
					return;
				} else {
					// The voucher text shows getVoucherSum, while the stored totals use
					// getVoucherBalance.
					this.fragment.coinText.setText(""
							+ payBalance.getBalance());
					this.fragment.voucherText.setText(""
							+ payBalance.getVoucherSum());

					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"is_new_user", payBalance.isNewUser());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"new_user_overtime", payBalance.getTime());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_account_monthly", payBalance.isMonthly());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_account_monthly_time", payBalance.getMonthly());
					// The total key combines coin and voucher balances. The next two keys store
					// each part separately.
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_account_balance",
							payBalance.getBalance()
									+ payBalance.getVoucherBalance());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_corn_balance", payBalance.getBalance());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_voucher_balance",
							payBalance.getVoucherBalance());
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public final Object doTaskInBackground(Object[] paramArrayOfObject) {
			return fetchBalance((String[]) paramArrayOfObject);
		}

		private HomeMyFragment fragment;

		public BalanceLoadTask(Activity context, String str) {
			super(context, str);
			this.fragment = HomeMyFragment.this;
		}

		/**
		 * Catches IOException, prints it and returns null, which the result handler ignores.
		 */
		private PayBalance fetchBalance(String[] arrayOfString) {
			PayBalance payBalance = null;
			try {
				ApiClient.init();
				payBalance = ApiClient.getApi().getAccountBalance(arrayOfString[0], false);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return payBalance;

		}
	}

	/**
	 * Silent balance fetch with no progress message. It is used on first load, after a successful
	 * payment, and when a stale page becomes visible.
	 */
	final class BalanceRefreshTask extends BaseAsyncTask {
		@Override
		public final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchBalance((String[]) paramArrayOfObject);
		}

		@Override
		public final void onPostExecute(Object paramObject) {

			PayBalance payBalance = (PayBalance) paramObject;
			if (payBalance == null)
				return;
			try {
				if (!payBalance.isOk()) {
					if ("TOKEN_INVALID".equals(payBalance.getCode()))
						ActivityStack.showToast(this.fragment.activity, "帐号无效或过期，请退出登录后重试");
					return;
				} else if (this.fragment.coinText == null || this.fragment.voucherText == null) {
					return;
				} else {
					this.fragment.coinText.setText(""
							+ payBalance.getBalance());
					this.fragment.voucherText.setText(""
							+ payBalance.getVoucherSum());

					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"is_new_user", payBalance.isNewUser());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"new_user_overtime", payBalance.getTime());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_account_monthly", payBalance.isMonthly());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_account_monthly_time", payBalance.getMonthly());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_account_balance",
							payBalance.getBalance()
									+ payBalance.getVoucherBalance());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_corn_balance", payBalance.getBalance());
					SharedPreferencesUtil.put(ZSReaderSDK.getApp(),
							"user_voucher_balance",
							payBalance.getVoucherBalance());
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private HomeMyFragment fragment;

		public BalanceRefreshTask(Activity context) {
			super(context);
			this.fragment = HomeMyFragment.this;
		}

		private PayBalance fetchBalance(String[] arrayOfString) {
			PayBalance payBalance = null;
			try {
				ApiClient.init();
				payBalance = ApiClient.getApi().getAccountBalance(arrayOfString[0], false);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return payBalance;

		}
	}

	/**
	 * Loads the profile and shows it. If the load fails, the last saved copy is shown instead. A
	 * successful load is also copied into the local account.
	 */
	final class UserInfoLoadTask extends BaseAsyncTask {
		public UserInfoLoadTask(Context paramContext) {
			super(paramContext);
			this.fragment = HomeMyFragment.this;
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchUserInfo((String[]) paramArrayOfObject);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			UserInfo localUserInfo = (UserInfo) paramObject;
			// Reset work: the logged-in layout is shown before the result is checked. Even a
			// failed load therefore leaves the logged-in views visible.
			super.onPostExecute(localUserInfo);

			this.fragment.unloginHeadText.setVisibility(View.GONE);
			this.fragment.portrait.setVisibility(View.VISIBLE);
			this.fragment.accountContent.setVisibility(View.VISIBLE);
			this.fragment.unloginVipText.setVisibility(View.GONE);
			this.fragment.vipLoginLayout.setVisibility(View.VISIBLE);
			this.fragment.logoutButton.setVisibility(View.VISIBLE);
			
			// The logout listener is attached here rather than in bindViews, so the button only
			// responds after a profile load has run.
			logoutButton.setOnClickListener(HomeMyFragment.this);
			
			if (localUserInfo == null) {
				ActivityStack.showToast(this.fragment.activity, "载入失败");

				// Fall back to the last saved user info.
				paramObject = ZSReaderSDK.get().readObject("savedObject_userinfo");
				if (paramObject != null) {
					localUserInfo = ((UserInfo) paramObject);
					try {
						// A mobile value of 0 means no phone is bound, so the protect prompt is
						// shown instead of the protected label.
						if (localUserInfo.getMobile() == 0L) {
							this.fragment.protectText.setVisibility(View.VISIBLE);
							this.fragment.protectedText.setVisibility(View.GONE);
						} else {
							this.fragment.protectText.setVisibility(View.GONE);
							this.fragment.protectedText.setVisibility(View.VISIBLE);
						}

						int i = localUserInfo.getLastDay();
						String str2 = localUserInfo.getScaleAvatar(2);
						// A positive lastDay shows the renew text. The expiry date comes from
						// preferences written by the balance tasks in seconds and is scaled to
						// milliseconds. For example, a stored 86400 becomes 86400000 ms and is
						// formatted as yyyy-MM-dd in the default time zone. Because both tasks run
						// together, this value may still come from an earlier fetch.
						if (i > 0) {
							this.fragment.monthlyOpenText.setText("续费");
							long l = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly_time", 0L);
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							String str = formatter.format(new Long(l * 1000));
							this.fragment.monthlyStatusText.setText(str + "到期");
						} else {
							this.fragment.monthlyOpenText.setText("开通");
							this.fragment.monthlyStatusText.setText("开通VIP，10万好书免费畅读");
						}
						this.fragment.portrait.setImageUrl(str2, R.drawable.avatar_default);
						this.fragment.nameText.setText(localUserInfo.getNickname());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			} else if (localUserInfo.isOk()) {
				try {
					if (localUserInfo.getMobile() == 0L) {
						this.fragment.protectText.setVisibility(View.VISIBLE);
						this.fragment.protectedText.setVisibility(View.GONE);
					} else {
						this.fragment.protectText.setVisibility(View.GONE);
						this.fragment.protectedText.setVisibility(View.VISIBLE);
					}

					int i = localUserInfo.getLastDay();
					String str2 = localUserInfo.getScaleAvatar(2);
					if (i > 0) {
						this.fragment.monthlyOpenText.setText("续费");
						long l = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly_time", 0L);
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						String str = formatter.format(new Long(l * 1000));
						this.fragment.monthlyStatusText.setText(str + "到期");
					} else {
						this.fragment.monthlyOpenText.setText("开通");
						this.fragment.monthlyStatusText.setText("开通VIP，10万好书免费畅读");
					}
					this.fragment.portrait.setImageUrl(str2, R.drawable.avatar_default);
					this.fragment.nameText.setText(localUserInfo.getNickname());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Saved for the offline fallback above.
				ZSReaderSDK.get().saveObject(localUserInfo,"savedObject_userinfo");
				// The nickname timestamp is kept so openModifyUserInfo can pass it on.
				this.fragment.nicknameUpdated = localUserInfo.getNicknameUpdated();
				Account localAccount = UserManager.getAccount();
				// Without a local account, the profile is shown but not copied into the account.
				if (localAccount == null)
					return;
				
				User localUser = localAccount.getUser();
				localUser.setNickname(localUserInfo.getNickname());
				localUser.setAvatar(localUserInfo.getAvatar());
				localUser.setLv(localUserInfo.getLv());
				localUser.setMobile(localUserInfo.getMobile());
	
				// The gender is copied only when it is not empty.
				if (!com.handmark2.pulltorefresh.library.internal.e.r(localUserInfo.getGender()))
					localUser.setGender(localUserInfo.getGender());
				try {
					// Persists the updated account and announces it. Any failure here is
					// swallowed.
					ZSReaderSDK.get().saveAccountToLocal(localAccount);
					BusProvider.getInstance().post(new AccountUpdatedEvent());
				} catch (Exception localException) {
				}
				return;
			} else if ("TOKEN_INVALID".equals(localUserInfo.getCode())) {
				UserManager.handleInvalidToken(this.fragment.activity);
			}
		}

		private HomeMyFragment fragment;

		/**
		 * Returns null on IOException, which sends onPostExecute into the cached fallback.
		 */
		private UserInfo fetchUserInfo(String[] paramArrayOfString) {
			UserInfo localUserInfo = null;
			try {
				ApiClient.init();
				localUserInfo = ApiClient.getApi().getUserInfo(paramArrayOfString[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return localUserInfo;
		}
	}
	
	/**
	 * shelfSortIndex and shelfSortOptions are set in bindViews and read by showShelfSortDialog.
	 */
	int shelfSortIndex;
	String[] shelfSortOptions;

	TextView shelfSortValue;
	
	/**
	 * All the redemption dialog fields stay null until showConvertDialog runs. onClick's cancel
	 * branch checks convertCodeInput for that case.
	 */
	TextView convertEnterText;
	TextView convertErrorText;
	EditText convertCodeInput;
	ImageView convertCancelImage;
	com.a.a.a_2 convertDialog;
	LinearLayout convertLayout;
	LinearLayout convertSuccessLayout;
	TextView convertInfoText;

	/**
	 * Attached to the code input every time showConvertDialog builds the dialog.
	 */
	TextWatcher convertWatcher = new SearchTextWatcher(this);

}
