/*
 * Looks up pb_loading by id on each run and sets it GONE; this is the counterpart of
 * ShowLoadingRunnable.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

/**
 * Hides the reader's loading indicator.
 */
final class HideLoadingRunnable implements Runnable {
    private CartoonReaderActivity activity;

    HideLoadingRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View loading = activity.findViewById(R.id.pb_loading);
        // findViewById returns null when the current layout holds no such view, and then nothing
        // happens.
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
