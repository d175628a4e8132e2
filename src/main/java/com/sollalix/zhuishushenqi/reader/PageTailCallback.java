/*
 * Puts the tail page into binders[2], then loads the page before the chapter given at
 * construction, not before the tail, into binders[0] via PageTailNextCallback.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageTailCallback implements Callback2<ChapterPage> {
    final ReaderActivity activity;
    private ChapterPage chapter;

    PageTailCallback(ReaderActivity activity, ChapterPage curChapter) {
        this.activity = activity;
        chapter = curChapter;
    }

    @Override
    public final void onResult(ChapterPage tail) {
        this.activity.binders[2].setPage(tail);
        chapter.loadPrevious(new PageTailNextCallback(this));
    }
}
