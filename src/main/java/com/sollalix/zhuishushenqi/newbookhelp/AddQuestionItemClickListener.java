/*
 * Item click callback that hands the question activity to its static goNextStep to move to the
 * next step.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class AddQuestionItemClickListener implements BaseActivity.ActionClickListener
{
	private AddQuestionActivity activity;
	
	AddQuestionItemClickListener(AddQuestionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick()
    {
        AddQuestionActivity.goNextStep(activity);
    }

}
