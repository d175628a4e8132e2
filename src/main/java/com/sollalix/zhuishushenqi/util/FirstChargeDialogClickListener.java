/*
 * Click handler that logs a tracking event, opens the charge flow through ChargeHelper for the
 * same activity, and only then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class FirstChargeDialogClickListener implements View.OnClickListener {
    private AlertDialog dialog;
    private Activity activity;

    FirstChargeDialogClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The label is a fixed string, and logging comes first, so the click is recorded even if
        // opening the charge flow throws.
        EventTracker.onFirstChargeDialogClick(activity, "首充三重奏弹窗跳转点击");
        new ChargeHelper(activity).open();
        dialog.dismiss();
    }
}
