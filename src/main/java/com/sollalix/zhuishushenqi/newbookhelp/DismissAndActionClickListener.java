/*
 * Closes the answer detail screen's more menu first and then opens the delete confirmation dialog,
 * so the popup is gone before the dialog appears.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class DismissAndActionClickListener implements View.OnClickListener {

    private BookHelpAnswerDetailActivity activity;

    DismissAndActionClickListener(BookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.moreMenu.dismiss();
        this.activity.showDeleteDialog();
    }
}
