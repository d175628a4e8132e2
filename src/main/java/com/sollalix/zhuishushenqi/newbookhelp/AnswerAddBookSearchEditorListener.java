/*
 * Handles the keyboard action on the book search field: blank input shows a toast, otherwise it
 * runs a search.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ActivityStack;

final class AnswerAddBookSearchEditorListener implements TextView.OnEditorActionListener
{
	private AnswerAddBookSearchActivity activity;
	
	AnswerAddBookSearchEditorListener(AnswerAddBookSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Trimming first means input of only spaces counts as empty and starts no search.
        if(activity.searchInput.getText().toString().trim().equals(""))
            ActivityStack.showToast(activity, "\u8BF7\u8F93\u5165\u8981\u641C\u7D22\u7684\u5173\u952E\u5B57");
        else
            activity.doSearch(true);
        // Returns true for every action, consuming it.
        return true;
    }
}
