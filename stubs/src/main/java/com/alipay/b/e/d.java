/*
 * Stand-in for the Alipay security SDK's device-parameter collector (obfuscated com.alipay.b.e.d;
 * not served by any registry; a device is not rebuilt): this device's Android id.
 */
package com.alipay.b.e;

import android.content.Context;
import android.provider.Settings;

public class d {

    public static String c(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
