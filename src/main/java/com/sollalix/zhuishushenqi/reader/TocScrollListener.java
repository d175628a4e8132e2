/*
 * Drives the table-of-contents fragment's keepOpen flag from scroll state and sets its progress
 * bar to the count of rows from the first visible one to the end.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.AbsListView;

final class TocScrollListener implements AbsListView.OnScrollListener {
    private ReaderTocFragment fragment;

    TocScrollListener(ReaderTocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView's idle state, so keepOpen is true only while the list moves.
        if (scrollState == 0) {
            this.fragment.keepOpen = false;
        } else {
            this.fragment.keepOpen = true;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.sortDesc) {
            // Updates are skipped at the top and end: with 100 rows and 10 visible, first 0 or 90
            // leaves the bar alone, while first 40 sets 60.
            if (firstVisibleItem != 0 && firstVisibleItem != totalItemCount - visibleItemCount) {
                this.fragment.progressBar.setProgress(totalItemCount - firstVisibleItem);
            }
        } else if (firstVisibleItem != 0 && firstVisibleItem != totalItemCount - visibleItemCount) {
            this.fragment.progressBar.setProgress(totalItemCount - firstVisibleItem);
        }
    }
}
