/*
 * Dialog button handler that picks one of two outcomes from a checkbox in the dialog's custom
 * view. If the box is checked it opens the web page; otherwise it keeps reading.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.zhuishushenqi.R;

final class ReaderWebOptionDialogListener implements DialogInterface.OnClickListener {
	private ReaderWebActivity activity;

	private View view;

	ReaderWebOptionDialogListener(ReaderWebActivity act, View view) {
		this.activity = act;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The view must contain reader_web_opt_box; it is read on every click, so the state at the
		// moment of pressing decides.
		CheckBox cb = (CheckBox) this.view
				.findViewById(R.id.reader_web_opt_box);
		if (cb.isChecked()) {
			ReaderWebActivity.openWebPage(activity);
		} else {
			ReaderWebActivity.keepReading(activity);
		}
	}
}
