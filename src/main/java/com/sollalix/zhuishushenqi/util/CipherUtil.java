/*
 * Decrypts paid chapter content with the chapter key from the server. Every failure returns null,
 * including a missing input, a key of the wrong size, content too short to hold an IV and a
 * ciphertext, bad Base64 and wrong padding.
 */
package com.sollalix.zhuishushenqi.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the content of paid chapters (chapter text, comic image lists) with the chapter key the
 * server hands out for a bought chapter.
 * <p>
 * Format: the key is the Base64 form of a 16, 24 or 32 byte AES key; the content is the Base64
 * form of a 16 byte IV followed by the AES/CBC/PKCS5Padding cipher text of the UTF-8 body.
 * Without a key, or with a key that does not fit the content, nothing is decrypted and null is
 * returned, so a chapter stays unreadable until it has been bought.
 */
public final class CipherUtil {
    /**
     * The IV occupies the first 16 decoded bytes of the content, which is AES's block size.
     */
    private static final int IV_LENGTH = 16;

    private CipherUtil() {
    }

    public static String decrypt(String key, String content) {
        if (key == null || content == null || key.length() == 0 || content.length() == 0) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(key.trim(), Base64.DEFAULT);
            // Only AES-128, AES-192 and AES-256 key sizes pass. Any other size is rejected before
            // a cipher is created.
            if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
                return null;
            }
            byte[] data = Base64.decode(content.trim(), Base64.DEFAULT);
            // At least one byte must follow the IV. A 16-byte payload holds an IV and nothing to
            // decrypt.
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(data, 0, IV_LENGTH));
            // The ciphertext is decrypted in place from offset 16. For 48 decoded bytes, bytes 0
            // to 15 are the IV and 32 bytes are decrypted.
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, Charset.forName("UTF-8"));
        } catch (Exception e) {
            // A wrong key (bad padding) or malformed content leaves the chapter locked.
            return null;
        }
    }
}
