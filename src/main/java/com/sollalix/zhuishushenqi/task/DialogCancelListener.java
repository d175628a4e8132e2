/*
 * Cancels its task and interrupts the worker thread when the progress dialog is cancelled, for
 * example with back.
 */
package com.sollalix.zhuishushenqi.task;

import android.content.DialogInterface;

final class DialogCancelListener
        implements DialogInterface.OnCancelListener {

    private BaseTask task;

    DialogCancelListener(BaseTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        task.cancel(true);
    }
}
