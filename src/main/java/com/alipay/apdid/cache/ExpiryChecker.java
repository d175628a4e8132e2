/*
 * A static, non-instantiable helper with one lookup. It opens the private preferences file named
 * by PREFS and returns the long stored under the given key.
 */
package com.alipay.apdid.cache;

import android.content.Context;

/**
 * Reads when a cached value was saved: epoch milliseconds stored per key in the private
 * preferences file "apdid_expiry", 0 when none was saved.
 */
final class ExpiryChecker {
    private static final String PREFS = "apdid_expiry";

    private ExpiryChecker() {
    }

    static long getSavedTime(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0L);
    }
}
