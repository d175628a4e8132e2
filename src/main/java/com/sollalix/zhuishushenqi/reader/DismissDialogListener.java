/*
 * On click, only dismisses the dialog it was built with; the activity argument is not stored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private AlertDialog dialog;

	DismissDialogListener(ReaderWebActivity act, AlertDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
