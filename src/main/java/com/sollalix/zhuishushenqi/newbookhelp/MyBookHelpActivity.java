/*
 * Screen with two tabs, each a MyBookHelpFragment, paged by a ViewPager and switched by a
 * RadioGroup. onCreate reads the user token when someone is logged in, loads the tab titles and
 * builds BookHelpPagerAdapter. The adapter creates both fragments or reuses existing ones, and it
 * adds any missing fragment to the FragmentManager with its tab title as the tag. Separate
 * listener classes handle page changes and tab checks. A result for request 101 with result code
 * 1001 is handled shortly afterwards by a posted runnable.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyBookHelpActivity extends BaseActivity {

	/**
	 * Loaded from R.array.mybookhelp_tab and also used as the fragment tags, so the array needs at
	 * least two entries.
	 */
	String[] tabTitles;
	ViewPager viewPager;
	RadioGroup tabGroup;
	private List<MyBookHelpFragment> fragments;
	private BookHelpPagerAdapter pagerAdapter;
	/**
	 * Stays null when no user is logged in, and the fragments then receive a null token.
	 */
	private String token;

	public MyBookHelpActivity() {
		fragments = new ArrayList<MyBookHelpFragment>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_book_help);
		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.bg_white_FF));
		if (UserManager.isLogin()) {
			token = UserManager.getUser().getToken();
		}
		// The titles must be loaded before the pager adapter is built, because its constructor
		// uses them as fragment tags.
		tabTitles = getResources().getStringArray(R.array.mybookhelp_tab);
		initActionBar("", "", new MyBookHelpIndexClickListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.my_bookhelp_tab);
		findViewById(R.id.rb_publish);
		findViewById(R.id.rb_attention);
		this.viewPager = (ViewPager) findViewById(R.id.my_bookhelp_vp);
		this.pagerAdapter = new BookHelpPagerAdapter(getSupportFragmentManager());
		// With only two pages, this keeps both tab fragments alive while the user switches between
		// them.
		this.viewPager.setOffscreenPageLimit(2);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(0);
		this.viewPager.setOnPageChangeListener(new MyBookHelpPageChangeListener(this));
		this.tabGroup.setOnCheckedChangeListener(new MyBookHelpCheckedListener(this));
	}

	final class BookHelpPagerAdapter extends ZssqFragmentPagerAdapter {
		private MyBookHelpActivity activity;

		public BookHelpPagerAdapter(FragmentManager fm) {
			super(fm);
			activity = MyBookHelpActivity.this;
			// Reuse fragments already restored under their tab tag
			MyBookHelpFragment fragment = (MyBookHelpFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[0]);
			// Position 0 gets tab index 0 and position 1 gets tab index 1, so each fragment's
			// tabIndex matches its pager position.
			fragments.add(0, (fragment == null) ? MyBookHelpFragment.newInstance(token, 0) : fragment);
			MyBookHelpFragment f = (MyBookHelpFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[1]);
			fragments.add(1, (f == null) ? MyBookHelpFragment.newInstance(token, 1) : f);

			FragmentManager fragmentManager = fm;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Only fragments not yet added go into the transaction, so a restored fragment is
			// never added a second time.
			for (int i = 0; i < 2; i++) {
				Fragment currentFragment = fragments.get(i);
				if (!currentFragment.isAdded()) {
					transaction.add(viewPager.getId(), currentFragment, tabTitles[i]);
				}
			}
			// An empty transaction is skipped. Otherwise the commit is executed at once, so the
			// fragments are attached before the constructor returns.
			if (!transaction.isEmpty()) {
				transaction.commit();
				fragmentManager.executePendingTransactions();
			}
		}

		@Override
		public final Fragment getItem(int position) {
			return this.activity.fragments.get(position);
		}

		@Override
		protected final String getFragmentTag(int position) {
			return this.activity.tabTitles[position];
		}

		@Override
		public final int getCount() {
			// Fixed at two, matching the two fragments created in the constructor.
			return 2;
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result Intent is handled 100 ms later by a runnable posted to a Handler on this
		// thread.
		if (requestCode == 101 && resultCode == 1001) {
			Handler handler = new Handler();
			handler.postDelayed(new MyBookHelpIndexRunnable(this, data), 100);
		}

	}

}
