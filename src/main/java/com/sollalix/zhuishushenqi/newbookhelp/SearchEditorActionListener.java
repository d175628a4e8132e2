/*
 * Handles the keyboard action on the book help search field: blank input gives a toast, otherwise
 * the trimmed text is searched.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ActivityStack;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	private BookHelpSearchActivity activity;
	
	SearchEditorActionListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Trimmed for both the emptiness check and the query, e.g. " abc " is searched as "abc".
        if(activity.searchInput.getText().toString().trim().equals(""))
            ActivityStack.showToast(activity, "\u8BF7\u8F93\u5165\u8981\u641C\u7D22\u7684\u5173\u952E\u5B57");
        else
            activity.search(activity.searchInput.getText().toString().trim(), false);
        return true;
    }
}
