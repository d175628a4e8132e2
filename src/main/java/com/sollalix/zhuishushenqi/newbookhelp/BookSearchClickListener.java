/*
 * Click handler that calls refresh on the hot-word flow of the activity behind a HotKeywordTask
 * when its view is tapped.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class BookSearchClickListener implements View.OnClickListener {
	
	private AnswerAddBookSearchActivity.HotKeywordTask owner;

	BookSearchClickListener(AnswerAddBookSearchActivity.HotKeywordTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity.hotWordsFlow.refresh();
	}

}
