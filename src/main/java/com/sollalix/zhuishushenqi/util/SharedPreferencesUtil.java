/*
 * Holds typed read and write helpers over two private preferences files, always opened through the
 * application context. Account, screen and switch state use the first file, through get and put.
 * Online parameters use the second file, through an editor the caller keeps: it obtains one, calls
 * setOnlineParam for each value, then commitOnlineParam. Values written with put are saved
 * asynchronously.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings: one private preferences file for screen and account state, and a second one
 * for the online parameters fetched by AppConfigCache.
 */
public class SharedPreferencesUtil {
    private static final String PREFS = "zssdk_settings";
    private static final String ONLINE_PREFS = "zssdk_online_params";

    private static SharedPreferences prefs(Context context) {
        // The application context is used so that a short-lived Activity passed in is not kept by
        // the returned object.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences onlinePrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(ONLINE_PREFS, Context.MODE_PRIVATE);
    }

    /** A switch; false when it was never set. */
    public static boolean get(Context context, String key) {
        return get(context, key, false);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * The overload is chosen by defValue's type and must match the stored type. A key stored as
     * long has to be read with 0L, not 0, or Android's getter fails with a ClassCastException.
     */
    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        // apply writes to memory at once and to disk later, so a following get already sees the
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static SharedPreferences.Editor getOnlinePararSPEditor(Context context) {
        return onlinePrefs(context).edit();
    }

    /** Stores a value by its type; values of other types are stored as their text. */
    public static void setOnlineParam(SharedPreferences.Editor editor, String key, Object value) {
        // Booleans, integers, longs and floats keep their type. Anything else, such as a Double or
        // a JSON value, is stored as its toString text and must be read back as a String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key, so getOnlineParam returns the caller's default for it
            // afterwards.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
    }

    public static void commitOnlineParam(SharedPreferences.Editor editor) {
        // Nothing from setOnlineParam is stored until this runs. commit writes synchronously, so
        // it should not be called on the main thread for large batches.
        editor.commit();
    }

    /** The stored online parameter, or defValue when it is absent. */
    public static Object getOnlineParam(Context context, String key, Object defValue) {
        // Returns the stored object with its stored type, such as Boolean, Integer or String.
        // Callers must cast to match what setOnlineParam wrote.
        Object value = onlinePrefs(context).getAll().get(key);
        return value != null ? value : defValue;
    }
}
