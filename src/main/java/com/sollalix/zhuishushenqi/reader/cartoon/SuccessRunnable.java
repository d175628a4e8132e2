/*
 * Refreshes the download button and the my-downloads adapter; the all-chapters grid is not redrawn
 * here.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * The picture lists of all queued chapters are fetched and the pictures start downloading.
 */
final class SuccessRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;

    SuccessRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshDownloadButton();
        activity.myDownloadAdapter.refresh();
    }
}
