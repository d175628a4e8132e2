/*
 * Stand-in for ActiveAndroid (not served by any registry): reads <meta-data> values of the
 * application from the manifest.
 */
package com.activeandroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * The value of the application's meta-data called name (an Integer for a number), or null when
     * it is absent.
     */
    public static Object getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.get(name);
            }
        } catch (Exception e) {
            Log.e("ActiveAndroid", "Couldn't read meta-data " + name + ": " + e);
        }
        return null;
    }
}
