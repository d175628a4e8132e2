/*
 * Dialog callbacks for the supplement screen: confirm hides the soft keyboard when an input method
 * is active and then finishes the screen; cancel does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MessageDialog;

final class AddQuestionSupplementDialogListener implements MessageDialog.MessageDialogListener
{
	private AddQuestionSupplementActivity activity;
	
	AddQuestionSupplementDialogListener(AddQuestionSupplementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDialogConfirm()
    {
        // Uses the supplement field's window token to target the keyboard.
        if(activity.inputMethodManager.isActive())
            activity.inputMethodManager.hideSoftInputFromWindow(activity.supplementEditText.getWindowToken(), 0);
        activity.finish();
    }

	@Override
	public final void onDialogCancel()
    {
    }
}
