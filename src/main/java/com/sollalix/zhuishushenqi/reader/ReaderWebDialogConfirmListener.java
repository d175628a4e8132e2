/*
 * Dialog button handler that tells its reader activity to keep reading, ignoring both the dialog
 * and the pressed button index.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;

final class ReaderWebDialogConfirmListener implements DialogInterface.OnClickListener {
	private ReaderWebActivity activity;

	ReaderWebDialogConfirmListener(ReaderWebActivity act) {
		this.activity = act;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ReaderWebActivity.keepReading(activity);
	}
}
