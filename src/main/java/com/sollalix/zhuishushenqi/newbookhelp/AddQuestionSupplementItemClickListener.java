/*
 * Item click callback that passes the supplement activity to its static goNextStep, so the step
 * logic stays in the activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class AddQuestionSupplementItemClickListener implements BaseActivity.ActionClickListener
{
	private AddQuestionSupplementActivity activity;
	
	AddQuestionSupplementItemClickListener(AddQuestionSupplementActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick()
    {
        AddQuestionSupplementActivity.goNextStep(activity);
    }

}
