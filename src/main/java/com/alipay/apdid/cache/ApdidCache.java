/*
 * Keeps one process-wide set of apdid, apdidToken, clientKey, clientData and extraData in static
 * fields, plus a map of tokens stored per device data key. Callers fill the fields from an
 * ApdidInfo with loadFromHelper or loadFromSnapshot, or one at a time with the setters. They read
 * the fields back singly, or as a fresh ApdidInfo from toSnapshot. clearAll returns everything to
 * empty strings and empties the token map.
 */
package com.alipay.apdid.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存级 APDID/Token 缓存。
 */
public final class ApdidCache {

    private static String apdid = "";
    private static String apdidToken = "";
    private static String clientKey = "";
    private static String clientData = "";
    private static String extraData = "";
    /**
     * Keys are "apdidTokenCache" followed by the device data key, so putTokenCache and
     * getTokenFromCache must build them the same way. A null deviceDataKey becomes the suffix
     * "null" through string concatenation.
     */
    private static Map<String, String> tokenMap = new HashMap<String, String>();

    public static synchronized String getTokenFromCache(String deviceDataKey) {
        String key = "apdidTokenCache" + deviceDataKey;
        if (tokenMap.containsKey(key)) {
            String token = tokenMap.get(key);
            // A stored token is returned only when it passes e.c. An unknown key or a token that
            // fails the check yields the empty string, never null.
            if (com.handmark2.pulltorefresh.library.internal.e.c(token)) {
                return token;
            }
        }
        return "";
    }

    public static synchronized void initialize() {
    }

    /** 从 ApdidInfo（apdid、apdidToken、clientKey）同步到本地缓存 */
    public static synchronized void loadFromHelper(ApdidInfo keyInfo) {
        // Copies only apdid, apdidToken and clientKey, so clientData and extraData keep their
        // earlier values. A null argument changes nothing.
        if (null != keyInfo) {
            apdid = keyInfo.getApdid();
            apdidToken = keyInfo.getApdidToken();
            clientKey = keyInfo.getClientKey();
        }
    }

    /** 从 ApdidInfo 快照同步到本地缓存 */
    public static synchronized void loadFromSnapshot(ApdidInfo snapshot) {
        // Unlike loadFromHelper, this also replaces clientData and extraData, so all five fields
        // come from the snapshot.
        if (null != snapshot) {
            apdid = snapshot.getApdid();
            apdidToken = snapshot.getApdidToken();
            clientData = snapshot.getClientData();
            extraData = snapshot.getExtraData();
            clientKey = snapshot.getClientKey();
        }
    }

    /** 将 Token 写入内存映射表 */
    public static synchronized void putTokenCache(String deviceDataKey, String token) {
        String key = "apdidTokenCache" + deviceDataKey;
        // A later call for the same key replaces the earlier token. Removing first gives the same
        // result as put alone.
        if (tokenMap.containsKey(key)) {
            tokenMap.remove(key);
        }
        tokenMap.put(key, token);
    }

    /** 记录时间距今不足一天时返回 true */
    public static synchronized boolean isTokenFresh(Context ctx, String key) {
        try {
            // Math.abs treats a saved time in the future like one in the past. Example: a time
            // saved two hours ago gives 7,200,000 ms, which is below 86,400,000, so the result is
            // true.
            long deltaMs = Math.abs(System.currentTimeMillis() - ExpiryChecker.getSavedTime(ctx, key));
            long dayMs = (long)24 * 60 * 60 * 1000;
            return deltaMs < dayMs;
        } catch (Throwable throwable) {
            com.handmark2.pulltorefresh.library.internal.e.a(throwable);
        }
        return false;
    }

    public synchronized static String getApdid() {
        return apdid;
    }

    public static void setApdid(String apdid) {
        ApdidCache.apdid = apdid;
    }

    public synchronized static String getApdidToken() {
        return apdidToken;
    }

    public static void setApdidToken(String apdidToken) {
        ApdidCache.apdidToken = apdidToken;
    }

    public synchronized static String getClientData() {
        return clientData;
    }

    public static void setClientKey(String clientKey) {
        ApdidCache.clientKey = clientKey;
    }

    public synchronized static String getClientKey() {
        return clientKey;
    }

    public static void setClientData(String clientData) {
        ApdidCache.clientData = clientData;
    }

    public synchronized static String getExtraData() {
        return extraData;
    }

    public static void setExtraData(String extraData) {
        ApdidCache.extraData = extraData;
    }

    /** 获取当前缓存快照 */
    public static synchronized ApdidInfo toSnapshot() {
        // Builds a new object from the current values each call, so setters on the returned
        // ApdidInfo do not touch the cache.
        return new ApdidInfo(apdid, apdidToken, clientKey, clientData, extraData);
    }

    public static void clearAll() {
        // After this, getTokenFromCache returns "" for every key until putTokenCache is called
        // again.
        tokenMap.clear();
        apdid = "";
        apdidToken = "";
        clientData = "";
        extraData = "";
        clientKey = "";
    }
}
