/*
 * Initializes Fresco with an OkHttp-backed pipeline and a size-capped disk cache, and wraps cache
 * clearing and the disk-cache size query. initFresco resolves the cache directory and folder name,
 * builds the config through getOkHttpImagePipelineConfig, then records the resolved path and name
 * in static fields. getDeskCacheSize reads those fields, so it depends on initFresco having run
 * first. The clean methods act on the global Fresco pipeline and likewise need Fresco initialized.
 */
package com.zenririo.comicsreader.config.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zenririo.comicsreader.utils.ActivityManagerUtils;
import com.zenririo.comicsreader.utils.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * fresco的相关配置-初始化
 */
public class FrescoInitUtils {

    /**
     * Fresco 磁盘缓存的最大容量
     */
    public static final int MAX_DISK_CACHE_SIZE = 100 * ByteConstants.MB;
    /**
     * Computed once at class load from the JVM's maximum heap and cast to int; the memory-cache
     * constant is a quarter of it, so a 256 MB heap gives 64 MB.
     */
    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    /**
     * Both names are assigned only at the end of initFresco and stay null before it runs.
     */
    public static String deskCachePath;
    public static String deskCacheName;

    /**
     * 程序入口-Fresco初始化
     *
     * @param context
     */
    public static void initFresco(Context context) {

        initFresco(context, null, null);
    }

    /**
     * @return 磁盘文件夹的大小
     */
    public static long getDeskCacheSize() {

        // Joins the recorded directory and folder name, the same pair given to the disk cache
        // config.
        return FileUtils.getFolderSize(new File(deskCachePath + "/" + deskCacheName));
    }

    /**
     * @param context
     * @param deskCachePath 磁盘缓存的路径
     * @param deskCacheName 磁盘缓存的文件夹名称
     */
    public static void initFresco(Context context, String deskCachePath, String deskCacheName) {

        if (context == null) {
            throw new NullPointerException("FrescoInitUtils.initFresco:context is not null");
        }

        File deskCache;

        // A null or empty path falls back to the application's cache directory, and a null or
        // empty name falls back to a fixed folder name.
        if (TextUtils.isEmpty(deskCachePath)) {
            deskCache = context.getApplicationContext().getCacheDir();
        } else {
            deskCache = new File(deskCachePath);
        }

        if (TextUtils.isEmpty(deskCacheName)) {
            deskCacheName = "comicsreadercache";
        }

        // The static fields are written only after initialize returns, so if initialization throws
        // they keep their previous values.
        Fresco.initialize(context, getOkHttpImagePipelineConfig(context, deskCache, deskCacheName));

        FrescoInitUtils.deskCachePath = deskCache.getAbsolutePath();
        FrescoInitUtils.deskCacheName = deskCacheName;
    }

    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context, File deskCachePath, String deskCacheName) {

        // Returns null without a context; initFresco never reaches this with null because it
        // throws first.
        if (context == null) {
            return null;
        }

        // Stetho is added as a network interceptor, so it sees each request as it is actually
        // sent.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .build();

        ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
        configureCaches(configBuilder, context, deskCachePath, deskCacheName);
        configureLoggingListeners(configBuilder);

        //设置缩放
        configBuilder.setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapMemoryCacheParamsSupplier(
                        new MyBitmapMemoryCacheParamsSupplier(
                                ActivityManagerUtils.getActivityManager(context)));
        return configBuilder.build();
    }

    /**
     * 清空fresco缓存
     */
    public static void cleanCaches() {
        // Clears both the memory and disk caches of the pipeline set up by initFresco.
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * 清空fresco磁盘缓存
     */
    public static void cleanDiskCaches() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * 清除fresco内存缓存
     */
    public static void clearMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    private static void configureCaches(final ImagePipelineConfig.Builder configBuilder, Context context, File deskCachePath, String deskCacheName) {
        // The disk cache lives in the named folder under the given directory and is capped at 100
        // MB.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(deskCachePath)
                .setBaseDirectoryName(deskCacheName)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
        configBuilder.setMainDiskCacheConfig(diskCacheConfig);
    }

    private static void configureLoggingListeners(final ImagePipelineConfig.Builder configBuilder) {
        // Sets the request listeners to a set holding one logging listener.
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        configBuilder.setRequestListeners(listeners);
    }

}
