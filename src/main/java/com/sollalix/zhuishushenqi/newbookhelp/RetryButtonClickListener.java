/*
 * Opens the detail activity's more menu by calling showMoreMenu on each click; the clicked view is
 * not read.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class RetryButtonClickListener implements View.OnClickListener {
    private BookHelpQuestionDetailActivity activity;

    RetryButtonClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookHelpQuestionDetailActivity.showMoreMenu(activity);
    }
}
