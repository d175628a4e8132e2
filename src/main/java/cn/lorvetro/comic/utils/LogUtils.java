/*
 * Thin wrapper over android.util.Log that supplies a default tag and checks a level gate on each
 * call.
 */
package cn.lorvetro.comic.utils;

import android.util.Log;

/**
 * Log wrapper: messages are written only while mDebuggable is at or above their level
 * (7 logs everything, 0 nothing).
 */
public class LogUtils {

    private static final String TAG = "comic";

    /**
     * This is public and mutable. Setting it to 2, for example, keeps e and w output but drops i,
     * whose level is 3.
     */
    public static int mDebuggable = 7;

    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_WARN = 2;
    private static final int LEVEL_INFO = 3;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            // String.valueOf turns a null message into the text null, because Log rejects a null
            // message.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
