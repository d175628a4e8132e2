/*
 * Hides the soft keyboard whenever the result list's scroll state changes; scroll position updates
 * are ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class AnswerAddBookSearchScrollListener implements AbsListView.OnScrollListener
{
	private AnswerAddBookSearchActivity activity;
	
	AnswerAddBookSearchScrollListener(AnswerAddBookSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // The manager is looked up on each change rather than cached, and the list's own window
        // token selects the keyboard to hide.
        InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
