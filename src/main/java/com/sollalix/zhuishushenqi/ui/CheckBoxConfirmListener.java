/*
 * Confirm-button handler for a remove-shelf dialog. It passes the checkbox's checked state to the
 * builder's confirmWithCacheListener, if one is set, and then dismisses the dialog. The listener
 * is read from the builder at click time, so a listener set after this handler was built is still
 * called.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

final class CheckBoxConfirmListener implements View.OnClickListener {
    private CheckBox checkBox;
    private AlertDialog dialog;
	private RemoveShelfDialogBuilder host;

    CheckBoxConfirmListener(RemoveShelfDialogBuilder builder, CheckBox box, AlertDialog alertDialog) {
		this.host = builder;
		this.checkBox = box;
		this.dialog = alertDialog;
	}

    @Override
    public final void onClick(View view) {
		if (this.host.confirmWithCacheListener != null) {
			this.host.confirmWithCacheListener.onConfirm(this.checkBox.isChecked());
		}
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
