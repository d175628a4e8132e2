/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; an ad service is not rebuilt):
 * no ad network is reached; each ad is a plain placeholder view, reported loaded and rendered.
 */
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
}
