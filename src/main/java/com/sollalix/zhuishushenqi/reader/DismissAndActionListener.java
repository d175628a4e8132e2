/*
 * On click, closes the dialog first and then has the given reader activity open the web page.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.view.View;

final class DismissAndActionListener implements View.OnClickListener {
	private ReaderWebActivity activity;

	private AlertDialog dialog;

	DismissAndActionListener(ReaderWebActivity act, AlertDialog dialog) {
		this.activity = act;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		ReaderWebActivity.openWebPage(activity);
	}
}
