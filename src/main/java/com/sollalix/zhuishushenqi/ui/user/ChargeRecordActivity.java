/*
 * Shows the charge orders for the token passed in the intent as a paged list grouped under age
 * headers, and refreshes the stored account balance. onCreate sets up the empty-state text, list,
 * footer and adapter, then initData starts RecordLoadTask, which requests 10 orders at offset
 * orders.size(). Each result is appended to orders, copied into displayOrders, and given header
 * rows by insertTimeFlags before the adapter is pointed at displayOrders. A full page attaches the
 * load-more listener; a shorter page removes it and the footer. BalanceUpdateTask writes the
 * fetched balance to shared preferences, at create when "isFromPage" is true and again at destroy.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.model.PayChargeRecord.Order;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ChargeRecordActivity extends BaseLoadingActivity {
	/**
	 * Holds every order received across pages and nothing else; its size is the offset of the next
	 * request, so header rows must never be added here.
	 */
	private List<Order> orders = new ArrayList();
	/**
	 * Rebuilt from orders after each non-empty page with "time_flag" header rows mixed in; the
	 * adapter reads this list once the first page has arrived.
	 */
	private List<Order> displayOrders = new ArrayList();
	private ScrollLoadListView listView;
	private OrderRecordAdapter orderAdapter;
	RecordLoadTask recordTask;
	String tokenKey;
	/**
	 * Attached to the list only after a page of exactly 10 orders, which is how paging continues.
	 */
	private ScrollLoadListView.LoadMoreListener loadMoreListener = new ChargeRecordLoadMoreListener(this);
	/**
	 * Kept hidden at creation and after every result, and removed from the list once a short page
	 * ends paging.
	 */
	View loadingFooter;
	private boolean fromPage;

	/**
	 * Sets only "token_key" and "title_key", so an activity started from this intent reads
	 * "isFromPage" as false and skips the balance update in onCreate.
	 */
	public static Intent createIntent(Context paramContext, String paramString1, String paramString2)
	{
		return new IntentBuilder().setClass(paramContext, ChargeRecordActivity.class).withExtra("token_key", paramString1).withExtra("title_key", paramString2).build();
	}

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		addContentLayout(R.layout.scroll_listview);

		TextView localTextView = (TextView)findViewById(R.id.common_list_empty);
		// Gravity value 1 is CENTER_HORIZONTAL; size unit 2 below is sp.
		localTextView.setGravity(1);
		localTextView.setText("您还没有充值记录");
		localTextView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.pay_account_empty), null, null);
		localTextView.setTextSize(2, getResources().getDimension(R.dimen.text_size_15) / 3.0F);
		localTextView.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.dp_24));

		this.fromPage = getIntent().getBooleanExtra("isFromPage", false);
		initActionBar(getIntent().getStringExtra("title_key"));
		this.tokenKey = getIntent().getStringExtra("token_key");
		if (this.fromPage) {
			// Passes the current user's token, not tokenKey, to the balance request.
			BalanceUpdateTask localBalanceUpdateTask = new BalanceUpdateTask(this, "正在更新资产信息...");
			String[] arrayOfString = new String[1];
			arrayOfString[0] = UserManager.getCurrentUser().getToken();
			localBalanceUpdateTask.start(arrayOfString);
		}
		this.loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		this.loadingFooter.setVisibility(View.GONE);

		// Any exception while wiring the list is printed and onCreate still goes on to initData.
		try {
			this.listView = (ScrollLoadListView)findViewById(R.id.content_scroll_list);
			// The footer is added before setAdapter, which older ListView versions require.
			this.listView.addFooterView(this.loadingFooter);
			this.listView.setDividerHeight(0);
			// The adapter starts on the still-empty orders list and is switched to displayOrders
			// by the first non-empty result.
			this.orderAdapter = new OrderRecordAdapter(this.orders);
			this.listView.setAdapter(this.orderAdapter);
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		initData();
	}

	@Override
	protected final void initData() {
		// First request uses offset 0 because orders is empty at this point.
		showLoading();
		this.recordTask = new RecordLoadTask(this);
		this.recordTask.start(new String[] { this.tokenKey });
	}

	// Inserts a "time_flag" header before the orders created within the given range
	// and returns the index after them; Integer.MAX_VALUE once the list is exhausted.
	private int insertTimeFlags(int index, String timeFlag, Date... range) {
		// Once the list is exhausted every later call also gets an index past the end and returns
		// at once.
		if (index >= this.displayOrders.size()) {
			return Integer.MAX_VALUE;
		}
		// Example: displayOrders holds A (2 days old) and B (10 days old). The one-week call at
		// index 0 inserts a header at 0 and the loop steps over A, returning 2. The next call at 2
		// inserts a header before B. The loop stops at the first order outside the range, so it
		// relies on newest-first order.
		if (DateUtil.isInRange(this.displayOrders.get(index).getCreated(), range)) {
			Order flagOrder = new Order();
			flagOrder.setPayType("time_flag");
			flagOrder.setTimeflag(timeFlag);
			this.displayOrders.add(index, flagOrder);
			index++;
		}
		for (; index < this.displayOrders.size() && DateUtil.isInRange(this.displayOrders.get(index).getCreated(), range); index++) {}
		return index;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Refreshes the stored balance on leaving, but only when a token key was given and the
		// current user has a token.
		if (this.tokenKey != null && UserManager.getCurrentUser() != null && UserManager.getCurrentUser().getToken() != null) {
			new BalanceUpdateTask(this, "正在更新资产信息...").start(new String[] { UserManager.getCurrentUser().getToken() });
		}
	}

	final class OrderRecordAdapter extends BaseAdapter {
		List<Order> orders;

		public OrderRecordAdapter(List<Order> paramList)
		{
			this.orders = paramList;
		}

		public final int getCount()
		{
			return this.orders.size();
		}

		public final Object getItem(int paramInt)
		{
			return this.orders.get(paramInt);
		}

		public final long getItemId(int paramInt)
		{
			return paramInt;
		}

		public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
		{
			ViewHolder localViewHolder;
			// Header and order rows share one layout, so each branch below sets the visibility of
			// both parts; a recycled view may have shown either kind.
			if (paramView == null) {
				localViewHolder = new ViewHolder();
				paramView = LayoutInflater.from(ChargeRecordActivity.this).inflate(R.layout.list_item_pay_record, null);
				localViewHolder.contentLayout = paramView.findViewById(R.id.pay_record_content_layout);
				paramView.findViewById(R.id.pay_record_item_icon);
				localViewHolder.dateText = ((TextView)paramView.findViewById(R.id.pay_record_item_date));
				localViewHolder.voucherText = ((TextView)paramView.findViewById(R.id.pay_record_item_voucher));
				localViewHolder.priceText = ((TextView)paramView.findViewById(R.id.pay_record_item_price));
				localViewHolder.timeText = ((TextView)paramView.findViewById(R.id.pay_record_item_time));
				localViewHolder.flagText = ((TextView)paramView.findViewById(R.id.pay_record_item_flag));
				paramView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder)paramView.getTag();
			}

			Order localOrder = (Order)this.orders.get(paramInt);

			if (localOrder.getPayType().equals("time_flag")) {
				localViewHolder.contentLayout.setVisibility(View.GONE);
				localViewHolder.flagText.setVisibility(View.VISIBLE);
				localViewHolder.flagText.setText(localOrder.getTimeflag());
			} else {
				localViewHolder.contentLayout.setVisibility(View.VISIBLE);
				localViewHolder.flagText.setVisibility(View.GONE);
				localViewHolder.voucherText.setText(localOrder.getChargeString());
				localViewHolder.priceText.setText(com.handmark2.pulltorefresh.library.internal.e.a(localOrder.getPrice()) + "元");

				// Date and time are shown separately from the same created value; a null date
				// yields empty text through formatDate.
				localViewHolder.dateText.setText(formatDate(localOrder.getCreated(), "yyyy-MM-dd"));
				localViewHolder.timeText.setText(formatDate(localOrder.getCreated(), "HH:mm"));
			}

			return paramView;
		}

		private String formatDate(Date paramDate, String paramString) {
			if (null == paramDate) {
				return "";
			}

			// A new formatter is built per call, using the default locale and time zone.
			return new SimpleDateFormat(paramString).format(paramDate);
		}

		final class ViewHolder {
			public ViewHolder() {
			}

			public View contentLayout;
			public TextView dateText;
			public TextView voucherText;
			public TextView priceText;
			public TextView timeText;
			public TextView flagText;
		}
	}

	final class RecordLoadTask extends BaseAsyncTask
	{
		public RecordLoadTask(Context paramContext)
		{
			super(paramContext);
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject)
		{
			try {
				// Offset is the count of orders already received and the page size is 10. orders
				// changes only in onPostExecute, so the offset stays fixed while this runs.
				return ApiClient.getPayApi().getChargeRecords(((String[])paramArrayOfObject)[0], ChargeRecordActivity.this.orders.size(), 10);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			// A null result falls into the empty-page path of onPostExecute, the same as a failed
			// or order-less response.
			return null;
		}

		protected final void onPostExecute(Object paramObject)
		{
			int i;

			PayChargeRecord localPayChargeRecord = (PayChargeRecord)paramObject;
			super.onPostExecute(localPayChargeRecord);
			ChargeRecordActivity.this.loadingFooter.setVisibility(View.GONE);

			List localList = new ArrayList();
			if ((localPayChargeRecord != null) && (localPayChargeRecord.isOk()) && (localPayChargeRecord.getOrders() != null))
				localList = Arrays.asList(localPayChargeRecord.getOrders());
			if (localList != null) {
				i = localList.size();
				// An empty page shows the empty state only when nothing has been loaded; otherwise
				// the list is left as it is.
				if (i <= 0) {
					if (ChargeRecordActivity.this.orders.size() == 0) {
						ChargeRecordActivity.this.showEmpty();
					}
					return;
				}

				ChargeRecordActivity.this.showContent();
				ChargeRecordActivity.this.orders.addAll(localList);

				if ((ChargeRecordActivity.this.orders != null) && (ChargeRecordActivity.this.orders.size() != 0)) {
					// Rebuilding from orders each time keeps earlier headers from being duplicated
					// or shifting on later pages.
					ChargeRecordActivity.this.displayOrders.clear();
					ChargeRecordActivity.this.displayOrders.addAll(ChargeRecordActivity.this.orders);

					Date localDate = new Date();
					int j = 0;
					// Builds the display list by walking the newest-first orders in five
					// consecutive age buckets; each call resumes at the index the previous one
					// returned, so the calls must stay in this order. The window ends are 7 days
					// (604800000 ms), 30 and 7 days, 180 and 30 days, 365 and 180 days, then epoch
					// and 365 days, so the windows meet end to end.
					j = ChargeRecordActivity.this.insertTimeFlags(j, "一周内", new Date[] { new Date(localDate.getTime() - 604800000L), localDate });
					j = ChargeRecordActivity.this.insertTimeFlags(j, "一周前", new Date[] { new Date(localDate.getTime() - 2592000000L), new Date(localDate.getTime() - 604800000L) });
					j = ChargeRecordActivity.this.insertTimeFlags(j, "一月前", new Date[] { new Date(localDate.getTime() - 15552000000L), new Date(localDate.getTime() - 2592000000L) });
					j = ChargeRecordActivity.this.insertTimeFlags(j, "半年前", new Date[] { new Date(localDate.getTime() - 31536000000L), new Date(localDate.getTime() - 15552000000L) });
					ChargeRecordActivity.this.insertTimeFlags(j, "一年前", new Date[] { new Date(0L), new Date(localDate.getTime() - 31536000000L) });
				}

				// After this the adapter reads displayOrders, so header rows count toward
				// getCount.
				ChargeRecordActivity.this.orderAdapter.orders = ChargeRecordActivity.this.displayOrders;
				ChargeRecordActivity.this.orderAdapter.notifyDataSetChanged();

				// Example: 23 orders arrive as pages of 10, 10 and 3. The first two attach the
				// listener; the third detaches it and removes the footer.
				if (i < 10) {
					ChargeRecordActivity.this.listView.setOnLastItemListener(null);
					ChargeRecordActivity.this.listView.removeFooterView(ChargeRecordActivity.this.loadingFooter);
				} else {
					ChargeRecordActivity.this.listView.setOnLastItemListener(ChargeRecordActivity.this.loadMoreListener);
				}
			} else {
				ChargeRecordActivity.this.showError();
			}
		}
	}

	/**
	 * Shows its message through BaseTask and stores the balance under keys read elsewhere; the
	 * activity field always points at the enclosing instance, whatever activity is passed.
	 */
	final class BalanceUpdateTask extends BaseTask
	{
		private ChargeRecordActivity activity;

		public BalanceUpdateTask(Activity paramActivity, String paramString)
		{
			super(paramActivity, paramString);
			this.activity = ChargeRecordActivity.this;
		}

		@Override
		public final Object doTaskInBackground(Object[] paramArrayOfObject) {
			return fetchBalance(((String[])paramArrayOfObject));
		}

		public final void doStuffWithResult(Object paramObject) {
			PayBalance localPayBalance = (PayBalance)paramObject;
			// A null balance comes from an IOException in fetchBalance and leads to a
			// network-failure toast.
			if (localPayBalance != null) {
				if (localPayBalance.isOk())
				{
					SharedPreferencesUtil.put(this.activity, "is_new_user", localPayBalance.isNewUser());
					SharedPreferencesUtil.put(this.activity, "new_user_overtime", localPayBalance.getTime());
					SharedPreferencesUtil.put(this.activity, "user_account_monthly", localPayBalance.isMonthly());
					SharedPreferencesUtil.put(this.activity, "user_account_monthly_time", localPayBalance.getMonthly());
					// Account balance is stored as the sum of balance and voucher balance, e.g.
					// 100 + 20 = 120, alongside the two parts under their own keys.
					SharedPreferencesUtil.put(this.activity, "user_account_balance", localPayBalance.getBalance() + localPayBalance.getVoucherBalance());
					SharedPreferencesUtil.put(this.activity, "user_corn_balance", localPayBalance.getBalance());
					SharedPreferencesUtil.put(this.activity, "user_voucher_balance", localPayBalance.getVoucherBalance());
				} else if ("TOKEN_INVALID".equals(localPayBalance.getCode())) {
					ActivityStack.showToast(this.activity, "帐号无效或过期，请退出登录后重试");
				}
			} else
				ActivityStack.showToast(this.activity, "获取余额失败，请检查网路后重试");
		}

		private PayBalance fetchBalance(String...paramVarArgs) {
			try {
				// ApiClient.init is called before every balance request made here.
				ApiClient.init();
				return ApiClient.getPayApi().getAccountBalance(paramVarArgs[0], true);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}
	}
}
