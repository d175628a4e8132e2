/*
 * UI-side handler for a download-failure event. Only for the book shown on this screen, it tells
 * the user and redraws the download button and the downloaded-chapter grid.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonDownFailEvent;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * The download of this book stopped because the network went away; it stays paused until started
 * again.
 */
final class DownloadFailRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private CartoonDownFailEvent event;

    DownloadFailRunnable(CartoonReaderDownLoadActivity activity, CartoonDownFailEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        // Events for other books are ignored, as are a missing event and a missing book id on this
        // screen.
        if (event == null || activity.bookId == null || !activity.bookId.equals(event.getBookId())) {
            return;
        }
        ActivityStack.showToast(activity, "网络连接已断开，下载已暂停");
        activity.refreshDownloadButton();
        activity.myDownloadAdapter.refresh();
    }
}
