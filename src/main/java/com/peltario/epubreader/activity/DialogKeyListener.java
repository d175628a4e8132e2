/*
 * Forwards every dialog key event to CoreReaderActivity.onDialogKey through one shared, stateless
 * instance, so the same listener can be attached to any number of dialogs.
 */
package com.peltario.epubreader.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
	private static final DialogKeyListener INSTANCE = new DialogKeyListener();

	private DialogKeyListener() {
	}

	public static DialogInterface.OnKeyListener getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		return CoreReaderActivity.onDialogKey(dialog, keyCode, event);
	}
}
