/*
 * Reacts to a finished chapter-key sync in the comic reader. It reloads the manager's keys, then
 * either redraws the current screen when a purchase was pending or opens the pager at the current
 * chapter from page 0. Any error shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.ActivityStack;

final class CartoonReaderLoadListener implements CartoonChapterManager.ChapterLoadListener {
    private CartoonReaderActivity activity;

    CartoonReaderLoadListener(CartoonReaderActivity cartoonReaderActivity) {
        activity = cartoonReaderActivity;
    }

    @Override
    public final void onLoaded() {
        try {
            CartoonChapterManager.getInstance().refreshChapterKeys();
            if (activity.pendingBuy) {
                try {
                    activity.reloadUi();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                activity.refreshUi();
            }
            else {
                CartoonReaderActivity.openPagerByStatus(activity, activity.currentIndex, 0);
            }
            // Cleared after either path, but an exception before this line leaves it set.
            activity.pendingBuy = false;
        }
        catch (Exception exception2) {
            ActivityStack.showToast(activity, "");
        }
    }

    @Override
    public final void onError() {
        ActivityStack.showToast(activity, "");
    }
}
