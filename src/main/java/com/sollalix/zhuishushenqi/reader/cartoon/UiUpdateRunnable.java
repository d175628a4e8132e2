/*
 * Wraps updateChapterInfo in a Runnable so the refresh can be posted instead of called directly.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Refreshes the bottom bar and the menu's page seek bar.
 */
final class UiUpdateRunnable implements Runnable {
    private CartoonReaderActivity activity;

    UiUpdateRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateChapterInfo();
    }
}
