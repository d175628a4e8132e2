/*
 * Stand-in for the Alipay security SDK's build probe (obfuscated com.alipay.c.a.a.b.b, renamed b_2;
 * not served by any registry; a device is not rebuilt): the build fingerprint of this device.
 */
package com.alipay.c.a.a.b;

import android.os.Build;

public class b_2 {

    public static void a() {
    }

    public static String g() {
        return Build.FINGERPRINT;
    }
}
