/*
 * Advances the picture phase after each picture request. On success it moves to the next picture
 * or chapter, updates the stored counters and statuses and reports to the listener, then calls
 * downloadNextImage again so pictures continue one at a time. On failure it cancels.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.util.Log;

import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadChapterDao;
import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadItemDao;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class PictureDownloadCallback implements ResultCallback {
    private String bookId;
    private CartoonDownloader downloader;
    private int index;
    private String imageUrl;
    private String chapterId;
    private String tocId;

    PictureDownloadCallback(CartoonDownloader downloader, String tocId, String chapterId, int index, String bookId, String imageUrl) {
        this.downloader = downloader;
        this.tocId = tocId;
        this.chapterId = chapterId;
        this.index = index;
        this.bookId = bookId;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onSuccess(Object response) {
        downloader.itemIndex = downloader.itemIndex + 1;
        downloader.downloadedPages = downloader.downloadedPages + 1;
        // itemCount was set by downloadNextImage for the chapter just requested, so reaching it
        // means this picture ended its chapter.
        if (downloader.itemIndex >= downloader.itemCount) {
            downloader.itemIndex = 0;
            downloader.chapterIndex = downloader.chapterIndex + 1;
            // After the last chapter, for example chapterIndex rising to 3 in a 3-chapter list,
            // all counters are reset, the list is cleared and stored sizes are zeroed. The
            // listener then gets 100 of 100 so it can show completion.
            if (downloader.chapterIndex >= downloader.downloadList.size()) {
                downloader.chapterIndex = 0;
                downloader.downloadedPages = 0;
                downloader.totalPages = 0;
                downloader.downloadList.clear();
                DownloadStatusRecord.updatePictureDownloadSize(downloader.statusRecord, 0, 0, 0L);
                downloader.listener.onProgress(100, 100, index);
            } else {
                // Otherwise the page count is saved and reported, and the next chapter's first
                // picture is requested.
                DownloadStatusRecord.updateTotalDownPageCnt(downloader.statusRecord, downloader.downloadedPages);
                downloader.listener.onProgress(downloader.totalPages, downloader.downloadedPages, index);
                downloader.downloadNextImage(bookId);
            }
            // Runs in both branches after downloadNextImage has only issued its request: the
            // finished chapter is set to "7" and reported.
            DownloadChapterDao.getInstance().updateChapterStatus(tocId, chapterId, "7");
            downloader.listener.onChapterComplete(index);
        } else {
            downloader.listener.onProgress(downloader.totalPages, downloader.downloadedPages, index);
            DownloadStatusRecord.updateTotalDownPageCnt(downloader.statusRecord, downloader.downloadedPages);
            // Marks this picture's item "1", identified by tocId, chapter index and url.
            DownloadItemDao.getInstance().updateItemStatus(tocId, index, imageUrl, "1");
            downloader.downloadNextImage(bookId);
        }
        Log.e("zhy", "current download idx = " + downloader.itemIndex
                + " index == " + index + "  curChapterIdx = " +
                downloader.chapterIndex);
    }

    /**
     * A failure stops the chain as a pause does: the position is saved and the chapters being
     * downloaded become paused, so the next start resumes at this picture.
     */
    @Override
    public final void onFailure(Object response) {
        downloader.setCancelled(true);
        // With the flag set, downloadNextImage takes its cancel branch and issues no new request.
        downloader.downloadNextImage(bookId);
    }
}
