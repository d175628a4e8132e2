/*
 * Builds a plain Dialog around a caller's view, with no title bar, closed by a tap outside it, and
 * with a transparent window so only the view's own background shows.
 */
package com.sollalix.zhuishushenqi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A title-less dialog showing a view of its own on a clear background.
 */
public final class ViewDialog {
    private ViewDialog() {
    }

    public static Dialog create(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // getWindow can return null, so the background is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
