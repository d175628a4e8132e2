/*
 * Shows the post report reasons from the post_detail_report string array, either in the app's
 * ReportDialog with a listener that picks a request by anonymity, or in a plain list whose clicks
 * go to ReportDialogClickListener.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.R;

public final class ReportDialog {
    Activity activity;

    public ReportDialog(Activity activity) {
        this.activity = activity;
    }

    public final void showReportDialog(String bookId, String postId, boolean isAnonymous) {
        String[] reportReason = this.activity.getResources().getStringArray(R.array.post_detail_report);
        // postId is passed as the listener's secondId and bookId as its firstId, so bookId becomes
        // the listener's postId.
        new com.sollalix.zhuishushenqi.ui.ReportDialog(this.activity, "", reportReason, -1, new ReportClickListener(this, isAnonymous, postId, bookId)).createDialog().show();
    }

    public final void showReportOptions(String postId) {
        String[] reportReason = this.activity.getResources().getStringArray(R.array.post_detail_report);
        DialogInterface.OnClickListener listener = new ReportDialogClickListener(this, postId);
        uk.me.lewisdeane.ldialogs.f reportDialog = new uk.me.lewisdeane.ldialogs.f(this.activity);
        reportDialog.d = "";
        reportDialog.a(reportReason, listener).b();
    }
}
