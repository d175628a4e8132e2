/*
 * Forwards a word chosen in a NewAutoFlowView to the owning AnswerAddBookSearchActivity, which
 * applies it as the search keyword via applyKeyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.NewAutoFlowView;

final class AnswerBookSearchWordListener implements
		NewAutoFlowView.WordSelectListener {
	
	private AnswerAddBookSearchActivity activity;

	AnswerBookSearchWordListener(AnswerAddBookSearchActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onWordSelected(String keyword) {
		this.activity.applyKeyword(keyword);
	}

}
