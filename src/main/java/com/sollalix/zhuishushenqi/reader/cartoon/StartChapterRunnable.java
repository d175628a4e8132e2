/*
 * Posted to the UI thread by PagerLoadCallback once a chapter is cached. It builds the
 * ChapterBean, clears loading and opens the chapter at the first or last page according to mode.
 * It then copies the reader's current page into chapterIndex, pagerIndex and pagerCount before
 * redrawing the chapter info.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Builds a cached chapter and hands it to the reader: a chapter next to the ones shown is joined to
 * them, any other replaces them (the previous chapter then opens at its last page).
 */
final class StartChapterRunnable implements Runnable {
    private CartoonReaderActivity activity;
    private int chapterIndex;
    private ChapterMode mode;

    StartChapterRunnable(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Skipped while the activity is finishing or when readerManager is gone, because the
        // current page is read from readerManager below.
        if (activity.isFinishing() || activity.readerManager == null) {
            return;
        }
        ChapterBean chapter = activity.buildChapter(chapterIndex);
        activity.setLoading(false);
        if (chapter == null) {
            ActivityStack.showToast(activity, "章节加载失败");
            return;
        }
        // PREV_CHAPTER with 20 pages opens at 19, and an empty chapter clamps to 0; NEXT_CHAPTER
        // always starts at 0.
        int page = mode == ChapterMode.PREV_CHAPTER ? Math.max(0, chapter.totalPager - 1) : 0;
        activity.openChapter(chapter, page);
        // When the chapter was joined to the ones shown, the page on screen has not moved, so the
        // bottom bar follows the page actually shown.
        PagerBean shown = activity.readerManager.getComicsReaderView().getCurrentPager();
        // A null current page leaves the stored indexes and the bar unchanged.
        if (shown != null) {
            activity.chapterIndex = shown.chapterIndex;
            activity.pagerIndex = shown.pagerIndex;
            activity.pagerCount = shown.totalPager;
            activity.updateChapterInfo();
        }
    }
}
