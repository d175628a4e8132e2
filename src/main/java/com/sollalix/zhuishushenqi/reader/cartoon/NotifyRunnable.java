/*
 * Hands this book and table of contents to the shared CartoonDownloader, then checks the
 * my-downloads tab, refreshes the lists and updates the download button.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Every chosen chapter can be read (free, bought or covered by the monthly key): starts, pauses or
 * resumes this book's download and shows the "my downloads" grid.
 */
final class NotifyRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;

    NotifyRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CartoonDownloader.getInstance().startDownload(activity.bookId, activity.tocId);
        activity.myTab.setChecked(true);
        activity.refreshLists(true);
        activity.refreshDownloadButton();
    }
}
