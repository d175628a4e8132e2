/*
 * Click handler that opens the book search screen from the book picker, using the intent that the
 * search activity builds itself.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerAddBookSearchClickListener implements View.OnClickListener
{
	private AnswerAddBookActivity activity;
	
	AnswerAddBookSearchClickListener(AnswerAddBookActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
    {
        activity.startActivity(AnswerAddBookSearchActivity.createIntent(activity));
    }
}
