/*
 * onCreate reads the token, builds one tab per title and one VoucherPage per voucher kind, and
 * puts the pages into the pager. Tab taps go through VoucherTabSelectListener; page changes move
 * the tab and call loadOnce on the new page. Each load runs a VoucherLoadTask with the token and
 * the page's kind. The task's result goes back to that page's show, which either fills the list or
 * resets the page so it can load again.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The vouchers of the signed-in user in two tabs: the ones still usable and the used or expired
 * ones. Each tab loads its list from the server the first time it is shown.
 */
public class ZSVoucherActivity extends BaseActivity {
	/** The voucher kinds asked for, one per tab. */
	private static final String[] TYPES = { "valid", "invalid" };
	/**
	 * Matched to TYPES by index, so both arrays must keep the same length and order.
	 */
	private static final String[] TITLES = { "可用书券", "已失效" };

	ViewPager viewPager;
	private CommonTabLayout tabLayout;
	private String token;
	/**
	 * Built once in onCreate and kept for the screen's whole life; the pager adapter only adds and
	 * removes their views.
	 */
	private final VoucherPage[] pages = new VoucherPage[TYPES.length];

	public static Intent createIntent(Context context, String token) {
		return new IntentBuilder().setClass(context, ZSVoucherActivity.class).withExtra("token_key", token).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zs_voucher);
		initActionBar("我的书券");
		// A missing token makes every loadOnce return at once, so both tabs keep their layout's
		// empty text.
		this.token = getIntent().getStringExtra("token_key");
		this.tabLayout = (CommonTabLayout) findViewById(R.id.voucher_tab);
		this.viewPager = (ViewPager) findViewById(R.id.voucher_vp);
		// Uses the tab library's item type under its name com.flyco.tablayout.a.a_2, which
		// VoucherTab implements.
		ArrayList<com.flyco.tablayout.a.a_2> tabs = new ArrayList<com.flyco.tablayout.a.a_2>();
		for (String title : TITLES) {
			tabs.add(new VoucherTab(title));
		}
		this.tabLayout.setTabData(tabs);
		this.tabLayout.setOnTabSelectListener(new VoucherTabSelectListener(this));
		for (int i = 0; i < TYPES.length; i++) {
			this.pages[i] = new VoucherPage(TYPES[i]);
		}
		this.viewPager.setAdapter(new VoucherPagerAdapter());
		this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabLayout.setCurrentTab(position);
				// Selecting a page also starts its first load.
				pages[position].loadOnce();
			}
		});
		// ViewPager does not call onPageSelected for its starting page, so the first tab is loaded
		// here.
		this.pages[0].loadOnce();
	}

	static String formatDate(Date date) {
		// A null date gives an empty string, so the row reads just " 到期". A new SimpleDateFormat
		// is made per call, so no instance is shared.
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static final class VoucherTab implements com.flyco.tablayout.a.a_2 {
		private final String title;

		VoucherTab(String title) {
			this.title = title;
		}

		/**
		 * a() gives the tab its title; b() and c() return 0 for every tab.
		 */
		@Override
		public String a() {
			return title;
		}

		@Override
		public int b() {
			return 0;
		}

		@Override
		public int c() {
			return 0;
		}
	}

	/** One tab: a list of vouchers of one kind with an empty text. */
	final class VoucherPage extends BaseAdapter {
		final String type;
		final View root;
		private final ListView listView;
		private final TextView emptyText;
		private final List<PayVoucherRecord.Voucher> vouchers = new ArrayList<PayVoucherRecord.Voucher>();
		/**
		 * Set before the request starts, so a page selected again while loading does not send a
		 * second request; show clears it on failure.
		 */
		private boolean loaded;

		VoucherPage(String type) {
			this.type = type;
			// Inflated without a parent because the pager adapter adds the root to its container
			// later.
			this.root = LayoutInflater.from(ZSVoucherActivity.this).inflate(R.layout.voucher_page, null);
			this.listView = (ListView) this.root.findViewById(R.id.voucher_list);
			this.emptyText = (TextView) this.root.findViewById(R.id.voucher_empty);
			this.listView.setAdapter(this);
			// The list shows emptyText while it has no rows, so the loading, failure and "none"
			// messages all appear through it.
			this.listView.setEmptyView(this.emptyText);
		}

		void loadOnce() {
			// Already loaded, still loading, or no token: nothing to do.
			if (this.loaded || token == null) {
				return;
			}
			this.loaded = true;
			this.emptyText.setText("加载中...");
			new VoucherLoadTask(this).start(token, this.type);
		}

		void show(PayVoucherRecord record) {
			if (record == null || !record.isOk()) {
				// Clearing the flag lets the next selection of this tab retry.
				this.loaded = false;
				this.emptyText.setText("加载失败，请重试");
				return;
			}
			// A successful reply replaces the list. A null voucher array leaves it empty, and the
			// text then reads "暂无书券".
			this.vouchers.clear();
			if (record.getVouchers() != null) {
				this.vouchers.addAll(Arrays.asList(record.getVouchers()));
			}
			this.emptyText.setText("暂无书券");
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.vouchers.size();
		}

		@Override
		public Object getItem(int position) {
			return this.vouchers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ZSVoucherActivity.this).inflate(R.layout.list_item_voucher, parent, false);
			}
			PayVoucherRecord.Voucher voucher = this.vouchers.get(position);
			((TextView) convertView.findViewById(R.id.voucher_item_amount)).setText(voucher.getAmount() + "书券");
			((TextView) convertView.findViewById(R.id.voucher_item_balance)).setText("剩余 " + voucher.getBalance());
			((TextView) convertView.findViewById(R.id.voucher_item_expired)).setText(formatDate(voucher.getExpired()) + " 到期");
			return convertView;
		}
	}

	/**
	 * Pages are built beforehand, so instantiateItem only attaches an existing root and
	 * destroyItem only detaches it. The page's list and loaded flag survive, and coming back to a
	 * page does not reload it.
	 */
	final class VoucherPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the root view itself, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages[position].root);
			return pages[position].root;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}

	/**
	 * Static, and holds its page through a field; the page's root view supplies the context for
	 * the base task.
	 */
	static final class VoucherLoadTask extends BaseAsyncTask<String, Void, PayVoucherRecord> {
		private final VoucherPage page;

		VoucherLoadTask(VoucherPage page) {
			super(page.root.getContext());
			this.page = page;
		}

		@Override
		protected PayVoucherRecord doInBackground(String... params) {
			try {
				ApiClient.getInstance();
				return ApiClient.getApi().getVoucherRecords(params[0], params[1], 0, 10);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(PayVoucherRecord result) {
			super.onPostExecute(result);
			this.page.show(result);
		}
	}
}
