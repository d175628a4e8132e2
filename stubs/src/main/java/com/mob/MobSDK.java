/*
 * Stand-in for MobSDK (com.mob, not served by any registry): keeps the application context the
 * ShareSDK stand-in runs in. There is no service to register with.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
