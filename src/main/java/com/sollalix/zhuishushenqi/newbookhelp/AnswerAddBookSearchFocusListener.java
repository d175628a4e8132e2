/*
 * On any focus change of the book search field, enables or disables the history clear control from
 * the negated result of e.r on the field's text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerAddBookSearchFocusListener implements View.OnFocusChangeListener
{
	private AnswerAddBookSearchActivity activity;
	
	AnswerAddBookSearchFocusListener(AnswerAddBookSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus)
    {
        activity.setHistoryClearEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(activity.searchInput.getText().toString()));
    }
}
