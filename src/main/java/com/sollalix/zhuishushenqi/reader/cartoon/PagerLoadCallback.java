/*
 * Callback for a chapter picture-list request. On success it reloads the activity's chapter links
 * first, then either posts a StartChapterRunnable or calls updatePager directly. On failure it
 * clears loading and posts a toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Result of fetching a chapter's picture list (already cached by CartoonChapterManager). With
 * startChapter the chapter is added to the reader as the next or previous one; otherwise the reader
 * jumps to it at pagerIndex.
 */
final class PagerLoadCallback implements ResultCallback {
    private CartoonReaderActivity activity;
    private boolean startChapter;
    private int chapterIndex;
    private int pagerIndex;

    PagerLoadCallback(CartoonReaderActivity activity, boolean startChapter, int chapterIndex, int pagerIndex) {
        this.activity = activity;
        this.startChapter = startChapter;
        this.chapterIndex = chapterIndex;
        this.pagerIndex = pagerIndex;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.loadChapterLinks();
        if (startChapter) {
            // The direction is derived from the chapter being read. Target 4 while reading 5 gives
            // PREV_CHAPTER, which opens at its last page; an equal or higher index counts as
            // NEXT_CHAPTER.
            ChapterMode mode = chapterIndex < activity.chapterIndex ? ChapterMode.PREV_CHAPTER : ChapterMode.NEXT_CHAPTER;
            activity.runOnUiThread(new StartChapterRunnable(activity, chapterIndex, mode));
        } else {
            // Called directly rather than through runOnUiThread, unlike the branch above.
            activity.updatePager(chapterIndex, pagerIndex);
        }
    }

    @Override
    public final void onFailure(Object error) {
        // Loading is cleared before the toast is posted, whatever the error.
        activity.setLoading(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityStack.showToast(activity, "章节加载失败，请检查网络后重试");
            }
        });
    }
}
