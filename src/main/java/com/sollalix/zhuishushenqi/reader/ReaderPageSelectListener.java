/*
 * On selection it maps the position into the ring of five, loads the pages around the raw position
 * and updates the indicator. Scroll state 0 reaches onPageIdle only outside pageMode 0.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderPageSelectListener implements ReaderViewPager.ReaderPageListener {
    private ReaderActivity activity;

    ReaderPageSelectListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.currentIndex = i % 5;
        this.activity.loadPagesAround(i);
        ChapterPage currentPage = this.activity.getCurrentPage();
        if (currentPage != null) {
            // Example: position 4 in a 12-page chapter shows 5/12. With no current page, the
            // indicator keeps its old text.
            this.activity.pageIndicator.setPageText(String.format("%s/%s", new Object[]{Integer.valueOf(i + 1), Integer.valueOf(currentPage.getPageCount())}));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        if (i == 2) {
            this.activity.onPageDragging();
        }
        if (i == 0 && this.activity.pageMode != 0) {
            this.activity.onPageIdle();
        }
    }
}
