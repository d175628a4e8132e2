/*
 * Stand-in for the githang status-bar library (com.githang.statusbar, not served by any registry):
 * the library's obfuscated name of StatusBarCompat.setStatusBarColor.
 */
package com.githang.statusbar;

import android.app.Activity;

public class e {

    public static void a(Activity activity, int color) {
        StatusBarCompat.setStatusBarColor(activity, color, false);
    }

    public static void a(Activity activity, int color, boolean lightStatusBar) {
        StatusBarCompat.setStatusBarColor(activity, color, lightStatusBar);
    }
}
