/*
 * Broadcast receiver that turns the active network into a short label stored in the static field
 * e.b. The offline label is used when there is no active network or it is not connected; otherwise
 * it is "WiFi" for type 1 and "4G" for type 0.
 */
package com.sollalix.zhuishushenqi.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.handmark2.pulltorefresh.library.internal.e;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (!activeNetInfo.isConnected()) {
                    e.b = "离线";
                } else if (activeNetInfo.getType() == 1) {
                    e.b = "WiFi";
                } else if (activeNetInfo.getType() == 0) {
                    e.b = "4G";
                }
            } else {
                e.b = "离线";
            }
        } catch (Exception ex) {
            // Any failure, such as a null connectivity service, unregisters this receiver, so it
            // gets no further broadcasts.
            context.unregisterReceiver(this);
        }
    }
}
