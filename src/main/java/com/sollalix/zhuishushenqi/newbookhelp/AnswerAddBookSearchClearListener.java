/*
 * Re-runs the book search's prompt adapter filter whenever the search field invokes its callback;
 * only the adapter is kept.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

final class AnswerAddBookSearchClearListener implements SearchEditText.SearchEditCallback
{
	private AnswerAddBookSearchActivity.PromptAdapter owner;
	
	AnswerAddBookSearchClearListener(AnswerAddBookSearchActivity activity, AnswerAddBookSearchActivity.PromptAdapter promptAdapter)
	{
		owner = promptAdapter;
	}
	
	@Override
	public final void refreshSearchFilter()
    {
        // a fresh timestamp makes the filter run again
        String temp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // The filter text is the current millisecond count, not the typed query.
        owner.getFilter().filter(temp);
    }
}
