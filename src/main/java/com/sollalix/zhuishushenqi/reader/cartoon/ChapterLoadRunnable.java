/*
 * Opens a chapter in the comic reader at a given page. It builds the chapter from the activity,
 * records it as current and as loaded, and copies its page count and index into the activity. It
 * then hands the chapter to the reader manager at pageIndex and updates the chapter info. A
 * chapter that cannot be built shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class ChapterLoadRunnable implements Runnable {
    private CartoonReaderActivity activity;
    private int chapterIndex;
    private int pageIndex;

    ChapterLoadRunnable(CartoonReaderActivity cartoonReaderActivity, int chapterIndex, int pageIndex) {
        activity = cartoonReaderActivity;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        // With no reader manager nothing happens, and the loading state is left as it was.
        if (activity.readerManager != null) {
            activity.setLoading(false);
            ChapterBean chapter = activity.buildChapter(chapterIndex);
            if (chapter != null) {
                activity.currentChapter = chapter;
                activity.loadedChapterIds.add(chapter.chapterId);
                activity.pagerCount = activity.currentChapter.totalPager;
                activity.pagerIndex = pageIndex;
                activity.chapterIndex = activity.currentChapter.chapterIndex;
                activity.readerManager.setChapter(chapter, pageIndex);
                activity.updateChapterInfo();
                return;
            }
            ActivityStack.showToast(activity, "");
        }
    }
}
