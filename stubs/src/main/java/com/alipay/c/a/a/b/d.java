/*
 * Stand-in for the Alipay security SDK's device probe (obfuscated com.alipay.c.a.a.b.d; not served
 * by any registry; a device is not rebuilt): plain facts of this device from android.os.Build, and
 * "no" for the yes/no probes.
 */
package com.alipay.c.a.a.b;

import android.content.Context;
import android.os.Build;

public class d {

    public static void a() {
    }

    public static boolean a(Context context) {
        return false;
    }

    public static String b() {
        return Build.BOARD;
    }

    public static boolean c() {
        return false;
    }

    public static String d() {
        return Build.BRAND;
    }

    public static String e() {
        return Build.DEVICE;
    }

    public static String f() {
        return Build.DISPLAY;
    }

    public static String g() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String h() {
        return Build.MANUFACTURER;
    }

    public static String i() {
        return Build.MODEL;
    }

    public static String j() {
        return Build.PRODUCT;
    }

    public static String k() {
        return Build.VERSION.RELEASE;
    }

    public static String l() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String m() {
        return Build.TAGS;
    }

    public static String n() {
        return Build.TYPE;
    }

    public static String o() {
        return Build.HARDWARE;
    }
}
