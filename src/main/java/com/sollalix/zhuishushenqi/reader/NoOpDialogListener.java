/*
 * Dialog click handler whose onClick does nothing; the activity passed to the constructor is
 * ignored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(ReaderWebActivity act) {
		
	}

	public final void onClick(DialogInterface dialog, int which) {
		// no-op
	}
}
