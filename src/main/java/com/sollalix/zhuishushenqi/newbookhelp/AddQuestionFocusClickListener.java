/*
 * On click, moves focus to the question field and then asks the input method to show the keyboard
 * for it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AddQuestionFocusClickListener implements View.OnClickListener
{
	private AddQuestionActivity activity;
	
	AddQuestionFocusClickListener(AddQuestionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
    {
        activity.questionEditText.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.questionEditText, 2);
    }
}
