/*
 * Shows the reason dialog with the report reasons from resources. When the user picks one, the
 * question is reported on a new thread.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * Reports a book-help question: the user picks a reason, then the report is sent off the main
 * thread.
 */
public final class ReportHelper {
    private final Activity activity;

    public ReportHelper(Activity activity) {
        this.activity = activity;
    }

    public final void report(final String questionId) {
        final String[] reasons = this.activity.getResources().getStringArray(R.array.post_detail_report);
        new com.sollalix.zhuishushenqi.ui.ReportDialog(this.activity, "", reasons, -1,
                new com.sollalix.zhuishushenqi.ui.ReportDialog.OnReportListener() {
                    @Override
                    public void onReport(final int position) {
                        // The success toast appears as soon as a reason is picked, before the
                        // request is sent, and a failed request is only printed.
                        ActivityStack.showToast(ReportHelper.this.activity, R.string.post_report_successful);
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    ApiClient.init();
                                    // The dialog returns the position of the chosen reason, and
                                    // the same array supplies the reason's text for the request.
                                    ApiClient.getApiService().reportQuestion(questionId, reasons[position]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }).createDialog().show();
    }
}
