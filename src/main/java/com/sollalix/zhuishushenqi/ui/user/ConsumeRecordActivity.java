/*
 * Lists the signed-in user's consume records page by page. onCreate builds the list with a hidden
 * loading footer and calls initData, which starts LoadRecordTask with the token. Each task asks
 * for ten records starting at an offset equal to the number of records already held, appends them
 * to orders and notifies RecordAdapter. A full page of ten turns on load-more through
 * ConsumeRecordLoadMoreListener, while a short or empty page removes both the listener and the
 * footer. RecordAdapter keeps one expanded flag per row and resizes the flags whenever the data
 * changes.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The consume records of the signed-in user (chapters and books bought with coins and vouchers),
 * ten a page, newest first. Tapping a row's more-icon offers to copy the order or to show its
 * details.
 */
public class ConsumeRecordActivity extends BaseLoadingActivity {
	/**
	 * Also marks the end of the records: a page shorter than this is the last one.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Grows only by appending pages, so its size is always the offset of the next request.
	 */
	private final List<PayConsumeRecord.Order> orders = new ArrayList<PayConsumeRecord.Order>();
	private ScrollLoadListView listView;
	private RecordAdapter adapter;
	LoadRecordTask loadTask;
	/** The token the records are loaded for. */
	String loadParam;
	/** The footer shown while a further page loads. */
	View loadingView;
	private final ScrollLoadListView.LoadMoreListener loadMoreListener = new ConsumeRecordLoadMoreListener(this);

	public static Intent createIntent(Context context, String token, String title) {
		return new IntentBuilder().setClass(context, ConsumeRecordActivity.class).withExtra("token_key", token).withExtra("title_key", title).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.scroll_listview);
		TextView emptyText = (TextView) findViewById(R.id.common_list_empty);
		// Gravity value 1 is Gravity.CENTER_HORIZONTAL.
		emptyText.setGravity(1);
		emptyText.setText("您还没有消费记录");
		initActionBar(getIntent().getStringExtra("title_key"));
		this.loadParam = getIntent().getStringExtra("token_key");
		// Inflated without a parent and kept hidden until a further page loads.
		this.loadingView = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		this.loadingView.setVisibility(View.GONE);
		this.listView = (ScrollLoadListView) findViewById(R.id.content_scroll_list);
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		this.listView.addFooterView(this.loadingView);
		this.listView.setDividerHeight(0);
		this.adapter = new RecordAdapter(this);
		this.listView.setAdapter(this.adapter);
		initData();
	}

	@Override
	protected final void initData() {
		showLoading();
		this.loadTask = new LoadRecordTask(this);
		// The token is the task's only argument, and with orders still empty the first request
		// starts at offset 0.
		this.loadTask.start(new String[] { this.loadParam });
	}

	/** Copies the order's id, title, cost and time to the clipboard. */
	static void copyOrderInfo(Activity activity, PayConsumeRecord.Order order) {
		StringBuilder text = new StringBuilder();
		text.append("订单号：").append(order.get_id()).append('\n');
		text.append("名称：").append(order.getTitle()).append('\n');
		text.append("消费：").append(costText(order)).append('\n');
		// An order without a date gets an empty time.
		text.append("时间：").append(formatDate(order.getCreated(), "yyyy-MM-dd HH:mm"));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("order", text.toString()));
	}

	static String costText(PayConsumeRecord.Order order) {
		String cost = order.getCurrency() + "书币";
		// Vouchers appear only when above zero: 30 coins with 5 vouchers give "30书币 5书券", and 30
		// with 0 give "30书币".
		if (order.getVoucher() > 0) {
			cost += " " + order.getVoucher() + "书券";
		}
		return cost;
	}

	static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter is made on every call and uses the device's default locale and time
		// zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	final class RecordAdapter extends BaseAdapter {
		final ConsumeRecordActivity activity;
		/** Per row: whether its details are shown. */
		boolean[] expanded = new boolean[0];

		RecordAdapter(ConsumeRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void notifyDataSetChanged() {
			// Arrays.copyOf keeps the old flags and pads with false, so growing from 10 to 20 rows
			// keeps the first ten flags and leaves the new rows closed.
			if (this.expanded.length != orders.size()) {
				this.expanded = Arrays.copyOf(this.expanded, orders.size());
			}
			super.notifyDataSetChanged();
		}

		@Override
		public final int getCount() {
			return orders.size();
		}

		@Override
		public final Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_consume_record, null);
				holder = new ViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.consume_record_title);
				holder.costText = (TextView) convertView.findViewById(R.id.consume_record_cost);
				holder.timeText = (TextView) convertView.findViewById(R.id.consume_record_time);
				holder.moreImage = (ImageView) convertView.findViewById(R.id.consume_record_more);
				holder.detailText = (TextView) convertView.findViewById(R.id.consume_record_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PayConsumeRecord.Order order = orders.get(position);
			holder.titleText.setText(order.getTitle());
			holder.costText.setText(costText(order));
			holder.timeText.setText(formatDate(order.getCreated(), "yyyy-MM-dd HH:mm"));
			// The bounds check covers a row drawn before notifyDataSetChanged has resized the
			// flags.
			boolean open = position < this.expanded.length && this.expanded[position];
			holder.detailText.setText(order.getDetail());
			holder.detailText.setVisibility(open ? View.VISIBLE : View.GONE);
			// A new listener is made on every bind, because a recycled view shows a different
			// order at a different position.
			holder.moreImage.setOnClickListener(new OrderClickListener(this, order, holder.moreImage, holder.detailText, position));
			return convertView;
		}

		final class ViewHolder {
			TextView titleText;
			TextView costText;
			TextView timeText;
			ImageView moreImage;
			TextView detailText;
		}
	}

	final class LoadRecordTask extends BaseAsyncTask<String, Void, PayConsumeRecord> {
		LoadRecordTask(Context context) {
			super(context);
		}

		@Override
		protected PayConsumeRecord doInBackground(String... params) {
			try {
				ApiClient.getInstance();
				// The offset is the number of records already shown.
				return ApiClient.getApi().getConsumeRecords(params[0], orders.size(), PAGE_SIZE);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(PayConsumeRecord result) {
			super.onPostExecute(result);
			loadingView.setVisibility(View.GONE);
			// A failed page blanks the screen only when nothing is listed yet; otherwise the rows
			// already shown stay, and the load-more listener keeps its last setting.
			if (result == null || !result.isOk()) {
				if (orders.isEmpty()) {
					showError();
				}
				return;
			}
			PayConsumeRecord.Order[] page = result.getOrders();
			int count = page == null ? 0 : page.length;
			// An empty page ends paging, and when nothing has been listed yet it shows the empty
			// text.
			if (count == 0) {
				if (orders.isEmpty()) {
					showEmpty();
				}
				listView.setOnLastItemListener(null);
				listView.removeFooterView(loadingView);
				return;
			}
			showContent();
			orders.addAll(Arrays.asList(page));
			adapter.notifyDataSetChanged();
			// Example: a third page of 7 records after two pages of 10 leaves 27 rows and stops
			// load-more, while a page of 10 keeps load-more on for the next scroll.
			if (count < PAGE_SIZE) {
				listView.setOnLastItemListener(null);
				listView.removeFooterView(loadingView);
			} else {
				// This is the only place the listener is set, so load-more starts only after the
				// first full page arrives.
				listView.setOnLastItemListener(loadMoreListener);
			}
		}
	}
}
