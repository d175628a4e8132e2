package com.sollalix.zhuishushenqi.util;

public final class DebugLog {
    private static boolean enabled;
    private static String tag;

    static {
        tag = "";
        enabled = false;
    }

    public static void logInfo(String tag, String format) {
    }

    public static void logDebug(String tag, String format) {
    }

    public static void logWarning(String tag, String format) {
    }

    /** Errors are always written to the system log, whatever the debug switch says. */
    public static void logError(String tag, String format) {
        android.util.Log.e(tag, String.valueOf(format));
    }
}
