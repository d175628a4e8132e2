/*
 * Forwards every click to ReaderWebActionBar.dispatchButtonClick with the clicked view's id, so
 * one listener instance can serve several action bar buttons.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ActionBarClickListener2 implements android.view.View.OnClickListener {
	
	private ReaderWebActionBar bar;

	ActionBarClickListener2(ReaderWebActionBar actionBar) {
		this.bar = actionBar;
	}

	public final void onClick(View v) {
		ReaderWebActionBar.dispatchButtonClick(bar, v.getId());
	}
}
