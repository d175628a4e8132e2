/*
 * Keeps one ProgressDialog per context in a static map. showWithStatus makes or reuses it and
 * updates its text, isShowing checks it, and dismiss removes it from the map and closes it.
 */
package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A modal loading indicator with a status text, at most one per screen (context).
 */
public final class SVProgressHUD {
    private static final Map<Context, ProgressDialog> SHOWING = new WeakHashMap<Context, ProgressDialog>();

    private SVProgressHUD() {
    }

    public static void showWithStatus(Context context, String status) {
        // A second call for the same context reuses the dialog, so that context never gets two.
        ProgressDialog dialog = SHOWING.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            // Not cancelable, so back cannot close it; only dismiss does.
            dialog.setCancelable(false);
            SHOWING.put(context, dialog);
        }
        dialog.setMessage(status);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static boolean isShowing(Context context) {
        ProgressDialog dialog = SHOWING.get(context);
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Context context) {
        // Removed even when not showing, so the next show builds a fresh dialog.
        ProgressDialog dialog = SHOWING.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
