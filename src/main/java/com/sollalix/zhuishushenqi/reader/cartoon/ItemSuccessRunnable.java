/*
 * Applies one CartoonSuccessEvent to the download page. Events for other books are dropped;
 * otherwise both grids are redrawn, the bar shows chapter progress or is reset and hidden, and the
 * download button is refreshed last.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.event.CartoonSuccessEvent;

/**
 * One more chapter of this book is saved: the grids mark it and the progress moves on; when every
 * chapter is done the progress bar is reset and hidden.
 */
final class ItemSuccessRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private CartoonSuccessEvent event;

    ItemSuccessRunnable(CartoonReaderDownLoadActivity activity, CartoonSuccessEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        // Events can carry any book's progress, so only those for the book shown on this page may
        // touch its views.
        if (event == null || activity.bookId == null || !activity.bookId.equals(event.getBookId())) {
            return;
        }
        activity.myDownloadAdapter.refresh();
        activity.allChapterAdapter.notifyDataSetChanged();
        int total = event.getTotal();
        // total > 0 guards the division below; with a total of 0, only the grids and the button
        // are refreshed.
        if (total > 0 && event.getProgress() >= total) {
            activity.downloadProgressBar.setProgress(0);
            activity.progressText.setText("0%");
            activity.downloadProgressBar.setVisibility(View.INVISIBLE);
            activity.progressText.setVisibility(View.INVISIBLE);
        } else if (total > 0) {
            // Integer math truncates: 3 chapters of 8 give 300 / 8 = 37.
            int percent = event.getProgress() * 100 / total;
            activity.downloadProgressBar.setProgress(percent);
            activity.progressText.setText(percent + "%");
        }
        activity.refreshDownloadButton();
    }
}
