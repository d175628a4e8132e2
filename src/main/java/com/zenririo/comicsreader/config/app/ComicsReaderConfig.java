/*
 * Runs image pipeline setup once. The static synchronized method ignores a null context, skips the
 * work once Fresco reports it is initialised, and passes only the application context onward.
 */
package com.zenririo.comicsreader.config.app;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenririo.comicsreader.config.fresco.FrescoInitUtils;

/**
 * 漫画阅读器的全局配置，在 Application 启动时调用一次
 */
public class ComicsReaderConfig {

    private ComicsReaderConfig() {
    }

    /**
     * 初始化阅读器使用的 Fresco 图片管线（磁盘缓存在应用缓存目录下）；已初始化时不再重复
     */
    public static synchronized void initComicsReader(Context context) {
        if (context == null) {
            return;
        }
        if (!Fresco.hasBeenInitialized()) {
            FrescoInitUtils.initFresco(context.getApplicationContext());
        }
    }
}
