/*
 * Handler for a download-finished event. It runs DownloadRefreshRunnable directly on the current
 * thread to redraw the screen, and it does so whatever book the event names.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonDownOverEvent;

/**
 * A queued book finished and the downloader moved on (the event names the book now downloading):
 * the grids and the button are redrawn from the downloader's state.
 */
final class DownloadOverRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private CartoonDownOverEvent event;

    DownloadOverRunnable(CartoonReaderDownLoadActivity activity, CartoonDownOverEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        new DownloadRefreshRunnable(activity).run();
    }
}
