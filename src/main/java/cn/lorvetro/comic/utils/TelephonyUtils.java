/*
 * Tells whether this app's process is in the foreground by scanning the running processes that
 * ActivityManager reports.
 */
package cn.lorvetro.comic.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用是否在前台
 */
public class TelephonyUtils {

    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process named after the package, and the first match decides. Any
            // importance other than foreground gives false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No manager, no list, or no matching process all count as not foreground.
        return false;
    }
}
