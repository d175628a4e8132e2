/*
 * At either end of the vertical pager it saves progress, applies any pending refresh, and then
 * moves to the neighbouring chapter taken from the edge binder's page.
 */
package com.sollalix.zhuishushenqi.reader;

final class VerticalPageChangeListener implements VerticalViewPager.VerticalPageListener {
    private ReaderActivity activity;

    VerticalPageChangeListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTopReached() {
        this.activity.saveProgress();
        if (this.activity.needsRefresh) {
            this.activity.applyPendingRefresh();
        }
        // The top edge uses binders[0]. Without a previous chapter nothing opens; otherwise
        // chapter index - 1 is passed to openChapterAtEnd.
        ChapterPage page = this.activity.binders[0].getPage();
        if (page != null && page.hasPrevious()) {
            this.activity.openChapterAtEnd(page.getChapterIndex() - 1, true);
        }
    }

    @Override
    public final void onBottomReached() {
        ChapterPage page;
        this.activity.saveProgress();
        if (this.activity.needsRefresh) {
            this.activity.applyPendingRefresh();
        }
        // The last adapter position picks the bottom binder, so a count of 3 gives (3 - 1) % 5 =
        // 2.
        int count = (this.activity.pager.getPagerAdapter().getCount() - 1) % 5;
        page = this.activity.binders[count].getPage();
        if (page != null) {
            if (page.hasNext()) {
                // A null page does nothing. With a next chapter, index + 1 opens; otherwise
                // loadNextChapter runs.
                this.activity.openChapter(page.getChapterIndex() + 1, true);
            } else if (!page.hasNext()) {
                this.activity.loadNextChapter();
            }
        }
    }
}
