/*
 * Choosing the first dialog option (which 0) opens the batch-buy mode dialog on the given
 * settings, and every choice dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

final class EpubOptionClickListener implements android.content.DialogInterface.OnClickListener {

	private EpubReaderSettings settings;

	EpubOptionClickListener(EpubReaderSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			settings.showBatchBuyModeChooseDialog();
		}
		dialog.dismiss();
	}
}
