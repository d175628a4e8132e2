/*
 * Click handler that closes the book-picker screen by finishing its activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerAddBookCloseListener implements View.OnClickListener
{
	private AnswerAddBookActivity activity;
	
	AnswerAddBookCloseListener(AnswerAddBookActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
