/*
 * Hides the keyboard on any touch and returns false, so the touch still reaches the view's normal
 * handling.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener
{
	private BookHelpSearchActivity activity;
	
	SearchTouchListener(BookHelpSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        activity.hideKeyboard();
        return false;
    }
}
