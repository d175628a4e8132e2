/*
 * Click handler that launches MonthlyPaymentLauncher with the source tag "dialog", logs a tracking
 * event with a fixed label, and then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class MonthlyExpiryDialogClickListener implements View.OnClickListener {
    private AlertDialog dialog;
    private Activity activity;

    MonthlyExpiryDialogClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The launch runs before the tracking call, so a throwing launch skips both the event and
        // the dismissal.
        new MonthlyPaymentLauncher(activity).launch("dialog");
        EventTracker.onVipOverTimeClick(activity, "包月到期提醒弹框提示点击");
        dialog.dismiss();
    }
}
