/*
 * Click handler that closes the book help search screen by finishing it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class BookHelpSearchCloseListener implements View.OnClickListener
{
	private BookHelpSearchActivity activity;
	
	BookHelpSearchCloseListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
    {
        activity.finish();
    }
}
