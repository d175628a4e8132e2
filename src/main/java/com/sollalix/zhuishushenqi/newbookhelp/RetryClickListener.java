/*
 * Calls showMoreMenu for the detail activity on every click and ignores the clicked view, the same
 * as RetryButtonClickListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private BookHelpQuestionDetailActivity activity;

    RetryClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookHelpQuestionDetailActivity.showMoreMenu(this.activity);
    }
}
