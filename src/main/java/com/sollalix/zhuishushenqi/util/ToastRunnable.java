/*
 * Holds a context, text and duration captured at construction, and shows them as a toast when run.
 * It is meant to be posted to the UI thread.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast when run; posted to the UI thread so workers can toast.
 */
final class ToastRunnable implements Runnable {
    private final Context context;
    private final String text;
    private final int duration;

    ToastRunnable(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Toast.makeText needs a Looper thread, which is why this runs from a posted Runnable
        // rather than directly on a worker.
        Toast.makeText(this.context, this.text, this.duration).show();
    }
}
