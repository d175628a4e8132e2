/*
 * Applies a choice from the screen-off-time dialog: when the index differs from the current one,
 * it records it, shows the matching label and saves the matching value under
 * "reader_screen_off_time".
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.ui.ReportDialog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class ScreenOffTimeListener implements ReportDialog.OnReportListener {
    private ReaderOptionActivity activity;

    ScreenOffTimeListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReport(int index) {
        // Picking the current entry again does nothing.
        if (this.activity.screenOffIndex != index) {
            this.activity.screenOffIndex = index;
            this.activity.screenOffText.setText(this.activity.screenOffLabels[index]);
            SharedPreferencesUtil.put(this.activity, "reader_screen_off_time",
                    this.activity.screenOffValues[index]);
        }
    }
}
