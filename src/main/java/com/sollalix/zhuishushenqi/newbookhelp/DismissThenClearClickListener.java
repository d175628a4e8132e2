/*
 * Closes the detail activity's moreMenu first and then hands off to showDeleteDialog, so the menu
 * is gone before the delete prompt opens.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class DismissThenClearClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    DismissThenClearClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.moreMenu.dismiss();
        BookHelpQuestionDetailActivity.showDeleteDialog(this.activity);
    }

}
