/*
 * Handles a choice in the post report dialog: it shows a success toast at once and starts one of
 * four request threads, chosen by the anonymous flag and by whether postId2 is set.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.R;

final class ReportClickListener implements com.sollalix.zhuishushenqi.ui.ReportDialog.OnReportListener {
    private ReportDialog owner;
    private boolean isAnonymous;
    private String postId;
    private String postId2;

    ReportClickListener(ReportDialog reportDialog, boolean anonymous, String secondId, String firstId) {
        this.owner = reportDialog;
        this.isAnonymous = anonymous;
        this.postId2 = secondId;
        this.postId = firstId;
    }

    public final void onReport(int position) {
        // The choice index is zero-based and the report type one-based, so position 0 sends "1".
        String reportTypeStr = String.valueOf(position + 1);
        // The toast appears before any request runs, so it does not reflect the server's answer.
        ActivityStack.showToast(this.owner.activity, R.string.post_report_successful);
        if (!this.isAnonymous) {
            if (this.postId2 == null) {
                new ReportThread(this.postId, reportTypeStr).start();
            } else {
                new TargetReportThread(this.postId, this.postId2, reportTypeStr).start();
            }
        } else if (this.postId2 == null) {
            new UserRequestThread(this.postId, reportTypeStr).start();
        } else {
            new TokenRequestThread(this.postId, this.postId2, reportTypeStr).start();
        }
    }
}
