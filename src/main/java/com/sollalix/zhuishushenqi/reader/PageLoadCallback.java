/*
 * Routes a loaded page to the binder that its page index maps to in the ring of five, and skips
 * null results.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageLoadCallback implements Callback2<ChapterPage> {
    private ReaderActivity activity;

    PageLoadCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ChapterPage readerPage) {
        if (readerPage != null) {
            // Example: page index 7 gives 7 % 5 = 2, so binders[2] is filled.
            int pageIndex = readerPage.getPageIndex() % 5;

            this.activity.binders[pageIndex].setPage(readerPage);
        }
    }
}
