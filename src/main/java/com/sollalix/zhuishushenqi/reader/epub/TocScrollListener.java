/*
 * Keeps the TOC dialog's scrolling flag and seek bar in step with its chapter list. isScrolling is
 * true in every non-idle state. Progress is set to totalItemCount minus the first visible row,
 * skipping updates at the top and at the last full screen: with 100 rows and first visible row 30,
 * progress becomes 70.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.AbsListView;

final class TocScrollListener implements AbsListView.OnScrollListener {
	
	private EpubReaderTocDialog dialog;
	TocScrollListener(EpubReaderTocDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			dialog.isScrolling = false;
		} else {
			dialog.isScrolling = true;
		}
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(dialog.sortDescending) {
			if (firstVisibleItem != 0 && firstVisibleItem != totalItemCount - visibleItemCount)
				dialog.progressSeekBar.setProgress(totalItemCount-firstVisibleItem);
		}else {
			if (firstVisibleItem != 0 && firstVisibleItem != totalItemCount - visibleItemCount)
				dialog.progressSeekBar.setProgress(totalItemCount-firstVisibleItem);
		}
		
	}

}
