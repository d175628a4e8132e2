/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; an ad service is not rebuilt):
 * no ad network is reached and no ad is ever filled.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * The width and height are dropped here, unlike the GDT SDK's ADSize, which keeps them for the
     * ad request.
     */
    public ADSize(int width, int height) {
    }
}
