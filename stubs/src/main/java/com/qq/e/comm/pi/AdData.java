/*
 * Stand-in for the GDT ad SDK (com.qq.e, not served by any registry; an ad service is not rebuilt):
 * no ad network is reached and no ad is ever filled.
 */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
