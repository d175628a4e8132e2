/*
 * Reloads chapter links, turns loading on and reopens currentIndex at page 0 through
 * openPagerByStatus.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * After a purchase: opens the chapter that was waiting for it (currentIndex) again, now with its
 * key, through the status checks.
 */
final class RefreshRunnable implements Runnable {
    private CartoonReaderActivity activity;

    RefreshRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skipped while the activity is finishing, or before any chapter list has been loaded.
        if (activity.isFinishing() || activity.chapterLinks == null) {
            return;
        }
        activity.loadChapterLinks();
        activity.setLoading(true);
        CartoonReaderActivity.openPagerByStatus(activity, activity.currentIndex, 0);
    }
}
