/*
 * Forwards the content of a clicked AutoFlowView word to the search activity behind a
 * HotKeywordTask, which applies it as the keyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.AutoFlowView;

final class BookSearchFlowWordClickListener implements
		AutoFlowView.WordClickListener {
	
	private AnswerAddBookSearchActivity.HotKeywordTask owner;

	BookSearchFlowWordClickListener(AnswerAddBookSearchActivity.HotKeywordTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onWordClick(AutoFlowView.Word word) {
		this.owner.activity.applyKeyword(word.content);
	}

}
