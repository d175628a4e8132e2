/*
 * Handler for a queued-download event. It always refreshes the download button and the
 * downloaded-chapter grid, and it warns only when another book holds the downloader.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.CartoonEvent;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Another book is downloading (the event names it), so this book waits in the queue.
 */
final class FailureRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private CartoonEvent event;

    FailureRunnable(CartoonReaderDownLoadActivity activity, CartoonEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        // The toast appears only when the event names a different book. An event for this book, a
        // null event or a missing id leads straight to the refresh.
        if (event != null && activity.bookId != null && !activity.bookId.equals(event.getBookId())) {
            ActivityStack.showToast(activity, "其他漫画正在下载，已加入等待队列");
        }
        activity.refreshDownloadButton();
        activity.myDownloadAdapter.refresh();
    }
}
