package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that only closes the dialog; the builder reference is held but not read here.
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
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
