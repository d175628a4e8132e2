/*
 * Keeps currentIndex equal to the raw selected position and passes scroll states to the activity:
 * state 2 calls onPageDragging and state 0 calls onPageIdle, in every page mode.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderPageScrollListener implements ReaderViewPager.ReaderPageListener {
    private ReaderActivity activity;

    ReaderPageScrollListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.currentIndex = i;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        if (i == 2) {
            this.activity.onPageDragging();
        }
        if (i == 0) {
            this.activity.onPageIdle();
        }
    }
}
