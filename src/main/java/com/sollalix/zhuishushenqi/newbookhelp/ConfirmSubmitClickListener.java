/*
 * Dialog button handler that starts an asynchronous DeleteAnswerTask on the answer detail
 * activity, passing the activity's token and answer id in that order.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class ConfirmSubmitClickListener implements DialogInterface.OnClickListener {
    private BookHelpAnswerDetailActivity activity;

    ConfirmSubmitClickListener(BookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button wired to this listener starts the delete.
        this.activity.new DeleteAnswerTask(this.activity).start(new String[]{this.activity.token, this.activity.answerId});
    }
}
