/*
 * Broadcast receiver bound to one BaseActivity; whenever a broadcast it is registered for arrives,
 * it ignores the intent's contents and calls that activity's SetAppTheme.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeChangeReceiver extends BroadcastReceiver {
    private BaseActivity activity;

    ThemeChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @TargetApi(11)
    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.SetAppTheme();
    }
}
