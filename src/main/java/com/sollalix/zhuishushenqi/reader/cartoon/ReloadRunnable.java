/*
 * Removes reloadView from whatever parent holds it, then hides the loading indicator by running
 * HideLoadingRunnable inline on the current thread.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.ViewGroup;

/**
 * After a purchase: takes away the failure view and the loading indicator before the chapter is
 * opened again.
 */
final class ReloadRunnable implements Runnable {
    private CartoonReaderActivity activity;

    ReloadRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The parent check lets repeated runs skip the removal once the view is detached.
        if (activity.reloadView != null && activity.reloadView.getParent() != null) {
            ((ViewGroup) activity.reloadView.getParent()).removeView(activity.reloadView);
        }
        new HideLoadingRunnable(activity).run();
    }
}
