/*
 * Shows the feed introduction page with a single button that opens FeedListActivity and closes
 * this page. Whenever the page pauses, it saves false under "feed_intro" in shared preferences.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

public class FeedIntroActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_intro);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF),true);
		initActionBar(R.string.feed_intro);
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// This runs whenever the page is left, whether or not the button was tapped.
		SharedPreferencesUtil.put(this, "feed_intro", false);
	}

	/**
	 * 初始化view控件
	 */
	private void initView() {
		Button btn = (Button) findViewById(R.id.feed_intro_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedIntroActivity.this, FeedListActivity.class);
				startActivity(intent);
				// Finishing removes this page from the back stack, so pressing Back on the feed
				// list does not return here.
				finish();
			}
		});
	}
}
