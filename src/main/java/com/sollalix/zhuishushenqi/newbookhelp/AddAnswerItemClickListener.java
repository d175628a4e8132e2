/*
 * Action-bar click handler that, when its item is tapped, asks the owning AddAnswerActivity to
 * publish the answer through its static publishAnswer method.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class AddAnswerItemClickListener implements
		BaseActivity.ActionClickListener {
	
	private AddAnswerActivity activity;

	AddAnswerItemClickListener(AddAnswerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onItemClick() {
		AddAnswerActivity.publishAnswer(this.activity);
	}
}
