/*
 * Watches the book search field: any edit clears the activity's lastKeyword, and after each edit
 * the history clear control is toggled from the new text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.Editable;
import android.text.TextWatcher;

final class AnswerAddBookSearchTextWatcher implements TextWatcher
{
	private AnswerAddBookSearchActivity activity;
	
	AnswerAddBookSearchTextWatcher(AnswerAddBookSearchActivity activity)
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
        // The negated result of e.r on the edited text sets the control's enabled state.
        activity.setHistoryClearEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(s.toString()));
    }
}
