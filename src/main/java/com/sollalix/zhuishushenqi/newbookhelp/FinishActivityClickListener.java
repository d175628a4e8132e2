/*
 * Ends the detail activity by calling finish whenever the view this listener is attached to is
 * clicked.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    FinishActivityClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
