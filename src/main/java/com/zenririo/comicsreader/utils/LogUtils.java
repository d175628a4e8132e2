/*
 * Wraps android.util.Log behind one static switch: each method prints only while LOGGER is true.
 * Each message is the caller tag, "----->", then the text, so d("net", "ok") logs "net----->ok"
 * under the tag LogUtils.
 */
package com.zenririo.comicsreader.utils;

import android.util.Log;

/**
 * 日志打印
 * 1.通过LOGGER统一开关日志的打印
 * 2.TAG值统一为"LogUtils"，tag信息以一个字符串传入并拼接在消息之前
 * 3.构造方法抛出UnsupportedOperationException以禁止实例化
 */
public class LogUtils {


    private static final String TAG = "LogUtils";

    //日志的开关设置
    private static boolean LOGGER = true;
    //禁止实例化
    public LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    //开启关闭日志
    public void showLog(boolean show) {
        LOGGER = show;
    }

    public static void v(String tag, String msg) {
        if (LOGGER) {
            Log.v(TAG, tag + "----->" + msg);
        }

    }

    public static void d(String tag, String msg) {
        if (LOGGER) {
            Log.d(TAG, tag + "----->" + msg);
        }

    }

    public static void i(String tag, String msg) {
        if (LOGGER) {
            Log.i(TAG, tag + "----->" + msg);
        }

    }

    public static void w(String tag, String msg) {
        if (LOGGER) {
            Log.w(TAG, tag + "----->" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOGGER) {
            Log.e(TAG, tag + "----->" + msg);
        }

    }


    /**
     * Passes the Throwable to Log.e, so its stack trace is printed after the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (LOGGER) {
            Log.e(TAG, tag + "----->" + msg, tr);
        }
    }
}
