/*
 * Loads books related to a given book in the background and reports them to a listener.
 * loadRelated starts a SingleRootTask with the book id. When that task finishes, on success or
 * error alike, the inner task casts the Root to RelateBookRoot and hands it to the listener
 * together with the loader's 20-slot id array.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;

import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.util.SingleRootTask;

public final class RelatedBooksLoader {
	private RelatedBooksLoader.RelatedBooksListener listener;

	/**
	 * Fixed 20-slot array, passed as-is to every listener callback.
	 */
	private String[] relatedIds = new String[20];
	private String recId;

	
	public RelatedBooksLoader(Context context,
			RelatedBooksLoader.RelatedBooksListener listener) {
		this.listener = listener;
	}

	public final boolean loadRelated(String bookId) {
		RelatedBooksLoader.RelatedBooksTask task = new RelatedBooksTask();
		task.start(new String[]{bookId});
		return false;
	}

	public final String getRecId() {
		if (recId == null)
			recId = "YOUR_REC_ID";
		return recId;
	}

	public final class RelatedBooksTask extends SingleRootTask {
		private RelatedBooksLoader owner;

		public RelatedBooksTask() {
			owner = RelatedBooksLoader.this;
		}

		protected final void onResult(Root root) {
			RelateBookRoot related = (RelateBookRoot) root;
			owner.listener.onRelatedLoaded(related, owner.relatedIds);
		}

		/**
		 * Errors go through the same callback as results, so the listener gets no separate failure
		 * signal.
		 */
		protected final void onError(Root root) {
			RelateBookRoot related = (RelateBookRoot) root;
			owner.listener.onRelatedLoaded(related, owner.relatedIds);
		}
	}

	public static abstract interface RelatedBooksListener {
		public abstract void onRelatedLoaded(RelateBookRoot relatedRoot,
				String[] relatedIds);
	}
}
