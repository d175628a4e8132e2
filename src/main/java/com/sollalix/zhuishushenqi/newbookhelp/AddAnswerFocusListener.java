/*
 * Tracks focus on the answer field: gaining focus shows the book container only while an input
 * method is active, and losing focus hides both the keyboard and the container.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.DebugLog;

final class AddAnswerFocusListener implements View.OnFocusChangeListener
{
	private AddAnswerActivity activity;
	
	AddAnswerFocusListener(AddAnswerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            DebugLog.logWarning("Morgan", "\u83B7\u53D6\u7126\u70B9\u300B\u300B\u300B\u300B\u300B\u300B");
            // If no input method is active, gaining focus leaves the container's visibility
            // unchanged.
            if(activity.inputMethodManager.isActive())
                activity.bookContainer.setVisibility(View.VISIBLE);
        } else
        {
            DebugLog.logWarning("Morgan", "\u5931\u53BB\u7126\u70B9\u300B\u300B\u300B\u300B\u300B\u300B");
            activity.inputMethodManager.hideSoftInputFromWindow(activity.answerEditText.getWindowToken(), 0);
            activity.bookContainer.setVisibility(View.GONE);
        }
    }
}
