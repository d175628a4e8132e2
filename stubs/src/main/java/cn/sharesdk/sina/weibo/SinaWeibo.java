/*
 * Stand-in for ShareSDK's Weibo platform (not served by any registry): its platform name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
