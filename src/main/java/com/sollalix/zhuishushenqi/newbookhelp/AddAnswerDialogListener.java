/*
 * Dialog callbacks for the answer screen: confirm hides the soft keyboard if one is active and
 * closes the screen; cancel does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MessageDialog;

final class AddAnswerDialogListener implements MessageDialog.MessageDialogListener
{
	private AddAnswerActivity activity;
	
	AddAnswerDialogListener(AddAnswerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDialogConfirm()
    {
        // The answer field's window token identifies which window's keyboard to hide.
        if(activity.inputMethodManager.isActive())
            activity.inputMethodManager.hideSoftInputFromWindow(activity.answerEditText.getWindowToken(), 0);
        activity.finish();
    }

    @Override
    public final void onDialogCancel()
    {
    }
}
