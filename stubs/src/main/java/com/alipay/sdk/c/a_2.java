/*
 * Stand-in for the Alipay SDK's Base64 helper (obfuscated com.alipay.sdk.c.a, renamed a_2; not
 * served by any registry): standard Base64 (RFC 4648, no line breaks).
 */
package com.alipay.sdk.c;

import android.util.Base64;

public class a_2 {
    /** Decodes Base64 text; null for null. */
    public static byte[] a(String text) {
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** Encodes bytes as Base64 text; null for null. */
    public static String a(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
