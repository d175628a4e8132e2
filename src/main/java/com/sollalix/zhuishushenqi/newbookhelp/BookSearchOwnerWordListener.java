/*
 * Forwards a keyword selected in a NewAutoFlowView to the search activity reached through a
 * HotWordsTask, which applies it via applyKeyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.NewAutoFlowView;

final class BookSearchOwnerWordListener implements
		NewAutoFlowView.WordSelectListener {
	
	private AnswerAddBookSearchActivity.HotWordsTask owner;

	BookSearchOwnerWordListener(AnswerAddBookSearchActivity.HotWordsTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onWordSelected(String keyword) {
		this.owner.activity.applyKeyword(keyword);
	}

}
