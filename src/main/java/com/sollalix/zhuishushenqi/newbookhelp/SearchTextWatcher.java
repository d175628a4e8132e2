/*
 * Watches the book help search field: every edit clears lastKeyword, and after the edit the
 * history button is enabled or disabled from the new text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
	private BookHelpSearchActivity activity;
	
	SearchTextWatcher(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        activity.lastKeyword = null;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Uses the negated result of e.r on the edited text.
        activity.setHistoryButtonEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(s.toString()));
    }
}
