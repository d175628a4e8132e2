/*
 * Passes the chosen entry of the sources array to the shared EpubChapterManager's shareChapter,
 * then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

final class ShareSourceClickListener implements android.content.DialogInterface.OnClickListener {

	private String[] sources;
	
	ShareSourceClickListener(EpubReaderSettings settings,String[] res) {
		sources = res;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		if(EpubChapterManager.getInstance()!=null)
			EpubChapterManager.getInstance().shareChapter(sources[index]);
		dialog.dismiss();
	}
}
