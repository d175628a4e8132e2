package com.sollalix.zhuishushenqi.reader;

/**
 * Fills binder 2, then loads the page before the stored chapter into binder 0.
 */
final class PageTailCallback implements Callback2<ReaderPage> {
    final ReaderActivity activity;
    private ReaderPage chapter;

    PageTailCallback(ReaderActivity activity, ReaderPage curChapter) {
        this.activity = activity;
        chapter = curChapter;
    }

    @Override
    public final void onResult(ReaderPage tail) {
        this.activity.binders[2].setPage(tail);
        chapter.loadPrevious(new PageTailNextCallback(this));
    }
}
