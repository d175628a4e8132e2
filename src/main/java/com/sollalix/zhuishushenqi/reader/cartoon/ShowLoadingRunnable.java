/*
 * Makes pb_loading visible on each run, pairing with HideLoadingRunnable; it does nothing when the
 * layout holds no such view.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

/**
 * Shows the reader's loading indicator above the pages.
 */
final class ShowLoadingRunnable implements Runnable {
    private CartoonReaderActivity activity;

    ShowLoadingRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Looked up by id each time rather than cached, so it always follows the current layout.
        View loading = activity.findViewById(R.id.pb_loading);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            // The page views are added after the layout is inflated, so the indicator is raised
            // above them.
            loading.bringToFront();
        }
    }
}
