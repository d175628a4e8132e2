/*
 * Dialog button handler that makes its reader activity open the web page, whichever button index
 * was pressed.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;

final class ReaderWebActionListener implements DialogInterface.OnClickListener {
	private ReaderWebActivity activity;

	ReaderWebActionListener(ReaderWebActivity act) {
		this.activity = act;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ReaderWebActivity.openWebPage(activity);
	}
}
