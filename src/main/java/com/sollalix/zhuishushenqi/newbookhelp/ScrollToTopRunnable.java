/*
 * Scrolls the search result list of the activity behind a BookSearchTask back to its first row,
 * and does nothing if the list has not been set.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class ScrollToTopRunnable implements Runnable {
	
	private AnswerAddBookSearchActivity.BookSearchTask owner;

	ScrollToTopRunnable(AnswerAddBookSearchActivity.BookSearchTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.activity.searchList != null) {
			owner.activity.searchList.setSelectionAfterHeaderView();
			owner.activity.searchList.setSelection(0);
		}
	}
}
