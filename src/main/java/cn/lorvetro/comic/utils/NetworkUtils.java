/*
 * Reads the active network from ConnectivityManager and reports whether it is connected or
 * available.
 */
package cn.lorvetro.comic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network yields null, which both checks report as false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** 当前有网络连接 */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前网络可用 */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Available only means a connection is possible. isConnected is the stricter check for an
        // established link.
        return info != null && info.isAvailable();
    }
}
