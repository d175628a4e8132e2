/*
 * Restarts the book help search screen by finishing the current instance and starting a fresh one.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

final class SearchRestartClickListener implements View.OnClickListener
{
	private BookHelpSearchActivity activity;
	
	SearchRestartClickListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Exceptions from either call are printed and swallowed.
		try
		{
			activity.finish();
            Intent intent = new Intent(activity, BookHelpSearchActivity.class);
            activity.startActivity(intent);
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }
	}
}
