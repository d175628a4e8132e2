/*
 * Looks up the system ActivityManager for a Context, returning null instead of throwing when the
 * lookup fails, for example when the context is null.
 */
package com.zenririo.comicsreader.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityManagerUtils {
    /**
     * 获取{@link ActivityManager}
     */
    public static ActivityManager getActivityManager(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            return activityManager;
        } catch (Exception ex) {
        }
        return null;
    }
}
