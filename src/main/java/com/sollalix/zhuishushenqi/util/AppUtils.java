/*
 * Static helpers: the channel and device id come from UserManager, and isAppInstalled asks the
 * PackageManager.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getChannel(Context context) {
        return UserManager.getChannel(context);
    }

    public static String getDeviceId(Context context) {
        return UserManager.getDeviceId(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 requests no extra package data. An unknown package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
