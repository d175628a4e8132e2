/*
 * Click handler that sets the current user's gender to female, both on the cached user object and
 * through a DialogUtil.GenderChangeTask, then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class GenderFemaleClickListener implements View.OnClickListener {
    private Activity activity;
    private AlertDialog dialog;

    GenderFemaleClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With no account or no user, nothing is changed, but the dialog is still dismissed below.
        if (!(UserManager.getAccount() == null || UserManager.getAccount().getUser() == null)) {
            UserManager.getAccount().getUser().setGender("female");
            new DialogUtil.GenderChangeTask(activity, "female").start(new String[0]);
        }
        dialog.dismiss();
    }
}
