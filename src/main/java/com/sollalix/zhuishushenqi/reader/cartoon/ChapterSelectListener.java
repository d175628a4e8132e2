/*
 * Size callback from the chapter adapter that updates the download screen's required space and the
 * download button's label.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Chapters picked for download: keeps the space they need (in MB, compared with the free space)
 * and shows their size on the download button while no download is running.
 */
final class ChapterSelectListener implements CartoonChapterAdapter.OnTotalSizeListener {
    private CartoonReaderDownLoadActivity activity;

    ChapterSelectListener(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTotalSizeChanged(int totalSize) {
        // Converts bytes to MB: 3,145,728 gives 3.0, which is later shown as "下载(3.0M)".
        activity.minRequiredSpace = totalSize / 1024f / 1024f;
        // While the downloader reports any non-zero status for this book, the button shows that
        // state instead of a size.
        if (CartoonDownloader.getInstance().getStatus(activity.bookId) != 0) {
            activity.refreshDownloadButton();
            return;
        }
        if (totalSize <= 0) {
            activity.downloadButtonText.setText("下载");
        } else {
            activity.downloadButtonText.setText("下载(" + String.format("%.1f", activity.minRequiredSpace) + "M)");
        }
    }
}
