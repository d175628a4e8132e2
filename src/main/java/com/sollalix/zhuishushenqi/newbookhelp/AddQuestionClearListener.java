/*
 * Re-runs the question screen's suggestion filter whenever the search field invokes its callback.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.Calendar;

final class AddQuestionClearListener implements SearchEditText.SearchEditCallback
{
	private AddQuestionActivity activity;
	
	AddQuestionClearListener(AddQuestionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void refreshSearchFilter()
    {
        // a fresh timestamp makes the filter run again
        String temp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // The filter text is just the current millisecond count, so it carries no query.
        activity.suggestAdapter.getFilter().filter(temp);
    }
}
