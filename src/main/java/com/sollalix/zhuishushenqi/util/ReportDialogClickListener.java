/*
 * Reports a post when a reason is tapped: the tapped index plus one becomes the report type, e.g.
 * index 2 sends "3", and a success toast shows before FavoriteRequestThread starts.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.R;

final class ReportDialogClickListener implements DialogInterface.OnClickListener {
    private ReportDialog owner;
    private String postId;

    ReportDialogClickListener(ReportDialog reportDialog, String id) {
        this.owner = reportDialog;
        this.postId = id;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String reportTypeStr = String.valueOf(which + 1);
        ActivityStack.showToast(this.owner.activity, R.string.post_report_successful);
        new FavoriteRequestThread(this.postId, reportTypeStr).start();
    }
}
