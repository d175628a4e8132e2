/*
 * Records a book opened from search results or tag results as events through EventTracker, passing
 * the caller's label through unchanged.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

/**
 * Counts opening a book from a search or a tag result list; records go through EventTracker.
 */
public final class ClickStats {
    private ClickStats() {
    }

    public static void recordSearchBookClick(Context context, String label) {
        EventTracker.onNewSearchClick(context, label);
    }

    public static void recordTagBookClick(Context context, String label) {
        EventTracker.onSearchLabel(context, label);
    }
}
