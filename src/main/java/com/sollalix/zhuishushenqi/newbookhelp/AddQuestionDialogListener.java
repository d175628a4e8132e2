/*
 * Dialog callbacks for the question screen: confirm hides the soft keyboard if one is active and
 * closes the screen; cancel does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MessageDialog;

final class AddQuestionDialogListener implements MessageDialog.MessageDialogListener
{
	private AddQuestionActivity activity;
	
	AddQuestionDialogListener(AddQuestionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDialogConfirm()
    {
        // The question field's window token picks the window whose keyboard is hidden.
        if(activity.inputMethodManager.isActive())
            activity.inputMethodManager.hideSoftInputFromWindow(activity.questionEditText.getWindowToken(), 0);
        activity.finish();
    }

	@Override
	public final void onDialogCancel()
    {
    }
}
