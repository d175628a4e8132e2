/*
 * Cannot be instantiated; logReaderRecord passes the context and label unchanged to
 * EventTracker.onReaderRecord.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

/**
 * Reader analytics; records go through EventTracker.
 */
public final class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    public static void logReaderRecord(Context context, String label) {
        EventTracker.onReaderRecord(context, label);
    }
}
