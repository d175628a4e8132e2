/*
 * Handles a tap on the guidance picture by detaching guidanceView from rootLayout and clearing the
 * activity field.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/**
 * Removes the first-run guidance picture when it is tapped.
 */
final class GuidanceClickListener implements View.OnClickListener {
    private CartoonReaderActivity activity;

    GuidanceClickListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.guidanceView != null) {
            activity.rootLayout.removeView(activity.guidanceView);
            // Cleared so that a repeated tap finds null and does nothing.
            activity.guidanceView = null;
        }
    }
}
