/*
 * Closes the answer detail screen's more menu, then builds a new ReportDialog on each tap and
 * shows report options for the activity's current answer id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.ReportDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    private BookHelpAnswerDetailActivity activity;

    DismissDialogClickListener(BookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.moreMenu.dismiss();
        new ReportDialog(this.activity).showReportOptions(this.activity.answerId);
    }
}
