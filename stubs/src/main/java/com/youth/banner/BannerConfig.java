/*
 * Stand-in for the youth banner library (com.youth.banner, not served by any registry): a pager that
 * shows its images through the given ImageLoader, turns them while auto-play is on and reports clicks.
 */
package com.youth.banner;

public class BannerConfig {
    public static final int RIGHT = 7;
}
