/*
 * Stand-in for the Alipay security SDK's keyed cipher (obfuscated com.alipay.c.a.a.a.a.b, renamed
 * b_2; not served by any registry). The SDK stores some of its own values encrypted with it and
 * reads them back: a() gives the key, a(key, value) encrypts, b(key, value) decrypts what a()
 * wrote (AES of this stand-in, not the real SDK's format). null when the value can't be handled.
 */
package com.alipay.c.a.a.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class b_2 {

    public static String a() {
        return "standin-storage-key";
    }

    public static String a(String key, String value) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String b(String key, String value) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }
}
