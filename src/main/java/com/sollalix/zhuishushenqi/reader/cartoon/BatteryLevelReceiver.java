/*
 * Broadcast receiver that turns a battery-changed intent into a percentage string. It stores the
 * string on the reader activity and asks the reader to redraw its chapter info line.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery percentage shown in the reader's bottom bar up to date.
 */
final class BatteryLevelReceiver extends BroadcastReceiver {
    private CartoonReaderActivity activity;

    BatteryLevelReceiver(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level defaults to -1 and is dropped here, and a zero or negative scale is
        // dropped before it can be used as a divisor.
        if (level < 0 || scale <= 0) {
            return;
        }
        // Integer math truncates: a level of 45 on a scale of 200 gives 4500 / 200 = 22, shown as
        // "22%".
        activity.progressText = (level * 100 / scale) + "%";
        activity.updateChapterInfo();
    }
}
