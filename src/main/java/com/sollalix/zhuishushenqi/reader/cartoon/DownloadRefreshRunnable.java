/*
 * Refresh step shared by other handlers: the downloaded grid reloads, the full chapter grid
 * redraws, and the button label is rebuilt from the downloader's state.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Redraws both chapter grids and the download button from the downloader's current state.
 */
final class DownloadRefreshRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;

    DownloadRefreshRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.myDownloadAdapter.refresh();
        activity.allChapterAdapter.notifyDataSetChanged();
        activity.refreshDownloadButton();
    }
}
