/*
 * Saves a list of chapters to the download database on its own thread, taking the shared lock
 * around each single save rather than around the whole list, so other users of the same lock can
 * run between chapters.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadChapterDao;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;

final class ChapterSaveThread extends Thread {
    private ArrayList chapters;
    private Lock lock;

    ChapterSaveThread(CartoonDownloadActivity activity, ArrayList list, Lock lock) {
        super();
        chapters = list;
        this.lock = lock;
    }

    @Override
    public final void run() {
        for (int index = 0; index < chapters.size(); index++) {
            DownloadChapterInfo chapter = (DownloadChapterInfo) chapters.get(index);
            lock.lock();
            DownloadChapterDao.getInstance().saveChapter(chapter);
            lock.unlock();
        }
    }
}
