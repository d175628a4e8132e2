/*
 * Calls BookHelpQuestionDetailActivity.deleteQuestion for the activity on any dialog button this
 * listener is attached to, because the which argument is not checked.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    ConfirmDialogClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookHelpQuestionDetailActivity.deleteQuestion(this.activity);
    }
}
