/*
 * Singleton over one private SharedPreferences file named comic_sp. init must be called once
 * before getInstance, or getInstance returns null. The generic getters and setters serve keys
 * chosen by callers, such as the per-page ad config strings that SplashActivity writes. The reader
 * settings use fixed keys with their own defaults.
 */
package cn.lorvetro.comic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences: the ad config of each page, the hot words and the reader settings.
 */
public class SPUtil {

    private static final String NAME = "comic_sp";
    private static final String COMIC_QUALITY = "comicQuality";
    private static final String BATTERY_INFO = "batteryInfo";
    private static final String VOLUME_CONTROL = "volumeControl";
    private static final String TURN_PAGE = "turnPage";

    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        // The application context is used so the instance does not hold on to the activity or
        // service passed in.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call replaces the instance. References taken earlier keep working on the same file.
     */
    public static void init(Context context) {
        instance = new SPUtil(context);
    }

    public static SPUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        // For missing keys, the generic getters return null, 0 or false.
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes in the background and returns at once. A null value removes the key.
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** 0 = normal, 1 = high definition. */
    public int getComicQuality() {
        return sp.getInt(COMIC_QUALITY, 0);
    }

    public void setComicQuality(int quality) {
        sp.edit().putInt(COMIC_QUALITY, quality).apply();
    }

    public boolean getBatteryInfo() {
        // Battery info is shown by default, while volume control and turn page default to off.
        return sp.getBoolean(BATTERY_INFO, true);
    }

    public void setBatteryInfo(boolean show) {
        putBoolean(BATTERY_INFO, show);
    }

    public boolean getVolumeControl() {
        return sp.getBoolean(VOLUME_CONTROL, false);
    }

    public void setVolumeControl(boolean on) {
        putBoolean(VOLUME_CONTROL, on);
    }

    public boolean getTurnPage() {
        return sp.getBoolean(TURN_PAGE, false);
    }

    public void setTurnPage(boolean on) {
        putBoolean(TURN_PAGE, on);
    }
}
