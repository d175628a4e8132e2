/*
 * Stores a refreshed page in binders[pageIndex % 5]. The page must be non-null and its index
 * non-negative, since neither is checked.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageRefreshCallback implements Callback2<ChapterPage> {
    private ReaderActivity activity;

    PageRefreshCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ChapterPage readerPage) {
        this.activity.binders[readerPage.getPageIndex() % 5].setPage(readerPage);
    }
}
