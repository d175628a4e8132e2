/*
 * Stand-in for MobTools' data helper (com.mob.tools.utils, not served by any registry):
 * AES-128 encryption of a text with a 16-character key (ECB, PKCS5 padding, UTF-8).
 */
package com.mob.tools.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {
    public static byte[] AES128Encode(String key, String text) throws Throwable {
        byte[] keyBytes = key.getBytes("UTF-8");
        if (keyBytes.length != 16) {
            throw new IllegalArgumentException("AES-128 needs a 16-byte key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(text.getBytes("UTF-8"));
    }
}
