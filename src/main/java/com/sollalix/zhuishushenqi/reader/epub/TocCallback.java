/*
 * Receives a table of contents for the manager. On success it stores the Toc, starts loading
 * chapter data and passes the Toc to e.b with the book id, source and "newtoc". On failure it
 * shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class TocCallback implements ResultCallback {
	private EpubChapterManager owner;

	TocCallback(EpubChapterManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(Object result) {
		// owner.context must be an Activity, or this cast throws.
		ActivityStack.showToast((Activity) owner.context,
				"");
	}

	@Override
	public final void onSuccess(Object toc) {
		// A null result is dropped with no listener call and no toast.
		if (toc != null) {
			// Stored before loadChapterData runs, so the manager already holds the new Toc during
			// that call.
			this.owner.toc = (Toc) toc;
			this.owner.loadChapterData();
			e.b(owner.bookId, owner.bookSource,
					"newtoc", owner.toc);
		}

	}
}
