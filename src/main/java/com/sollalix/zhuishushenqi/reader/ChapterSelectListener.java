/*
 * Turns a choice in the report dialog into a chapter error report that carries the label at that
 * index of arr.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.ui.ReportDialog;

final class ChapterSelectListener implements ReportDialog.OnReportListener {
    private String[] arr;
    private ReaderActivity activity;

    ChapterSelectListener(ReaderActivity activity, String[] arr) {
        this.activity = activity;
        this.arr = arr;
    }

    @Override
    public final void onReport(int reportId) {
        // the last entry does not trigger a report
        if (reportId != this.arr.length - 1) {
            this.activity.reportChapterError(this.arr[reportId]);
        }
    }
}
