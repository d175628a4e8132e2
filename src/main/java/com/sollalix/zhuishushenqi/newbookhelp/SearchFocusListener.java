/*
 * On any focus change of the book help search field, sets the history button's enabled state from
 * the negated result of e.r on the field's text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener
{
	private BookHelpSearchActivity activity;
	
	SearchFocusListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus)
    {
        activity.setHistoryButtonEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(activity.searchInput.getText().toString()));
    }
}
