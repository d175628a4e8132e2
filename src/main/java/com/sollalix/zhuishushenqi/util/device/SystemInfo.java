/*
 * Collects device facts as strings: a local timestamp, the first IPv4 address, the connection
 * kind, the screen size and the device id. Every query is a static helper that reads the platform
 * at call time, so the singleton holds no fields and callers need no instance or call order.
 */
package com.sollalix.zhuishushenqi.util.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Device details for error reports.
 */
public final class SystemInfo {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SystemInfo instance;

    private SystemInfo() {
    }

    /**
     * Synchronized so that two threads calling first cannot each build an instance.
     */
    public static synchronized SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }
        return instance;
    }

    public static String getCurrentDateTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The first non-loopback IPv4 address, or null. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four raw bytes means IPv4, so IPv6 addresses are skipped; the first match in
                    // enumeration order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return null;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** e.g. "1080*1920"; null without an activity. */
    public static String getScreenResolution(Activity activity) {
        if (activity == null) {
            return null;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getDeviceId(Context context) {
        return UserManager.getDeviceId(context);
    }
}
