/*
 * Exposes one volatile static token string, initially empty; getToken and getCachedToken return
 * that same value.
 */
package com.alipay.token;

/**
 * Holds the current token value.
 */
public final class TokenHolder {

    private static volatile String token = "";
    private static volatile boolean loaded;

    public static String getToken() {
        return token;
    }

    public static String getCachedToken() {
        return token;
    }
}
