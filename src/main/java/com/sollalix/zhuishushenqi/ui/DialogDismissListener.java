package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler for the remove-shelf cancel button; calls the builder's cancel listener, then
 * closes the dialog.
 */
final class DialogDismissListener implements View.OnClickListener {
    private AlertDialog dialog;
	private RemoveShelfDialogBuilder host;

    DialogDismissListener(RemoveShelfDialogBuilder builder, AlertDialog alertDialog) {
		this.host = builder;
		this.dialog = alertDialog;
	}

    @Override
    public final void onClick(View view) {
		if (this.host.cancelListener != null) {
			this.host.cancelListener.onCancel();
		}
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
