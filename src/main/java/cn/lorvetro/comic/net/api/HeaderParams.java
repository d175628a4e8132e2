/*
 * A fixed description of the client (platform plus version name, code and channel from
 * BuildConfig) that is meant to be serialized field by field.
 */
package cn.lorvetro.comic.net.api;

import cn.lorvetro.comic.BuildConfig;

/**
 * The client's description sent as JSON in the X-Client-Info header of the ad-config requests.
 */
public class HeaderParams {
    private final String platform = "android";
    private final String version_name = BuildConfig.VERSION_NAME;
    private final int version_code = BuildConfig.VERSION_CODE;
    private final String channel = BuildConfig.APP_CHANNEL;
}
