/*
 * Stand-in for ActiveAndroid (not served by any registry): its logger, writing to android.util.Log.
 */
package com.activeandroid.util;

/**
 * Both methods always write to android.util.Log, whereas ActiveAndroid's Log writes only when
 * logging was enabled and returns 0 otherwise.
 */
public final class Log {
    private Log() {
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
