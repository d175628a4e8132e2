/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the sign-in record a platform
 * keeps (platform user id and token). The stand-in never fills it.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
