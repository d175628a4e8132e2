/*
 * Handles one chapter's image list during the first download phase. It stores one item per image
 * and counts the chapter as finished, then either asks the downloader for the next row's list or,
 * after the last row, moves the chapters to status "2" and starts the picture phase. All progress
 * is written straight into the downloader's fields.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadChapterDao;
import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadItemDao;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.DownloadItemInfo;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.CipherUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ChapterImagesCallback implements ResultCallback {
    private String bookId;
    private String chapterId;
    private CartoonDownloader downloader;
    private int chapterIndex;
    private String tocId;

    ChapterImagesCallback(CartoonDownloader downloader, int chapterIndex, String tocId, String chapterId, String bookId) {
        this.downloader = downloader;
        this.chapterIndex = chapterIndex;
        this.tocId = tocId;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public final void onSuccess(Object response) {
        CartoonImages images = (CartoonImages) response;
        String imagesStr = images.getChapter().getImages();
        List<String> imageList;
        if (images.getChapter().isVip()) {
            String cipherKey = null;
            Iterator iterator = downloader.cipherKeys.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                if (((Integer) entry.getKey()).intValue() == chapterIndex + 1) {
                    cipherKey = (String) downloader.cipherKeys.get(entry.getKey());
                    break;
                }
            }
            imageList = Arrays.asList(CipherUtil.decrypt(cipherKey, imagesStr).split(","));
        } else {
            imageList = Arrays.asList(imagesStr.split(","));
        }

        List<DownloadItemInfo> itemInfos = new ArrayList<DownloadItemInfo>();
        for (int index = 0; index < imageList.size(); index++) {
            // Each image becomes an item with status "0", tagged with tocId, this row's indx and
            // chapterId, in list order.
            itemInfos.add(new DownloadItemInfo(imageList.get(index), "0", tocId, chapterIndex, chapterId));
        }
        DownloadItemDao.getInstance().saveItems(itemInfos);
        downloader.finishedChapters = downloader.finishedChapters + 1;
        // Responses arrive one at a time because the next request is only sent from here, so this
        // count reaches totalChapters exactly after the last row.
        if (downloader.finishedChapters >= downloader.totalChapters) {
            ArrayList chaptersPrepare = DownloadChapterDao.getInstance().getChaptersByStatus(tocId, "5");
            int index0 = 0;
            try {
                // All chapters of tocId in status "5" move to "2"; an exception stops the
                // remaining updates, and downloadList is then rebuilt from whatever is in "2".
                for (
                        index0 = 0; index0 < chaptersPrepare.size(); index0++) {
                    String chapterId0 = ((DownloadChapterInfo) chaptersPrepare.get(index0)).getChapterId();
                    DownloadChapterDao.getInstance().updateChapterStatus(tocId, chapterId0, "2");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloader.downloadList = DownloadChapterDao.getInstance().getChaptersByStatus(tocId, "2");
            // The total is computed only when the record had none, as the sum of item counts. For
            // example, chapters of 20 and 15 pictures give 35, which is saved, and the downloaded
            // count restarts at 0.
            if (downloader.totalPages == 0) {
                int index1 = 0;
                while (true) {
                    if (index1 >= downloader.downloadList.size()) {
                        break;
                    }
                    downloader.totalPages = downloader.totalPages + downloader.downloadList.get(index1).getItemInfoList().size();
                    index1++;
                }
                DownloadStatusRecord.updateTotalChapterPage(downloader.statusRecord, downloader.totalPages);
                downloader.downloadedPages = 0;
            }
            downloader.chapterIndex = 0;
            downloader.downloadNextImage(bookId);
            return;
        } else {
            // Moves to the next row and requests its list with the same book id.
            downloader.chapterIndex = downloader.chapterIndex + 1;
            downloader.fetchChapterImages(bookId);
        }
    }

    @Override
    public final void onFailure(Object response) {
    }
}
