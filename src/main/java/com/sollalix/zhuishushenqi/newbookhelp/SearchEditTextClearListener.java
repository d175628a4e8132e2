/*
 * Re-runs the book help search's suggestion filter whenever the search field invokes its callback.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

final class SearchEditTextClearListener implements SearchEditText.SearchEditCallback
{
	private BookHelpSearchActivity activity;
	
	SearchEditTextClearListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void refreshSearchFilter()
    {
        // a fresh timestamp makes the filter run again
        String temp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // The filter text is the current millisecond count, not the user's query.
        activity.suggestAdapter.getFilter().filter(temp);
    }
}
