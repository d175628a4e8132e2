/*
 * Closes the detail activity's moreMenu first and then calls reportQuestion for the same activity,
 * so the menu is gone before the report flow starts.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class DismissThenRetryClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    DismissThenRetryClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.moreMenu.dismiss();
        BookHelpQuestionDetailActivity.reportQuestion(this.activity);
    }

}
