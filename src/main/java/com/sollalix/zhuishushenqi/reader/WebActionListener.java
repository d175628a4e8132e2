/*
 * Maps the id reported by PagerWidget to an activity action: the back id presses back, the read
 * mode id switches mode, and the chapter URL id opens the web page. Other ids are ignored.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.R;

 final class WebActionListener implements PagerWidget.PageChangeListener {
	private ReaderWebActivity activity;

	WebActionListener(ReaderWebActivity act) {
		this.activity = act;
	}

	public final void onPageChanged(int resId) {
		if (resId == R.id.reader_oper_back) {
			activity.onBackPressed();
			return;
		}
		if (resId == R.id.reader_ab_read_mode) {
			activity.switchReadMode();
			return;
		}
		if (resId == R.id.reader_ab_chapter_url_view) {
			ReaderWebActivity.openWebPage(activity);
		}
	}
}
