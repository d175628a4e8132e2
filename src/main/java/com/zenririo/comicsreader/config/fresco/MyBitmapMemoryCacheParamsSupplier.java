/*
 * Builds fresh bitmap memory cache limits on each get(). The total size comes from
 * getMaxCacheSize, and the eviction queue size and the single-entry limit are both derived from
 * that total.
 */
package com.zenririo.comicsreader.config.fresco;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * 解码后图片的内存缓存大小：取应用可用内存的四分之一，且不超过 {@link FrescoInitUtils#MAX_MEMORY_CACHE_SIZE}
 */
public class MyBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 56;
    private static final int MAX_CACHE_ASHM_ENTRIES = 128;
    private static final int MAX_CACHE_EVICTION_SIZE = 5 * ByteConstants.MB;
    private static final int MAX_CACHE_EVICTION_ENTRIES = 5;

    private final ActivityManager activityManager;

    public MyBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheEntries = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? MAX_CACHE_ENTRIES : MAX_CACHE_ASHM_ENTRIES;
        int maxCacheSize = getMaxCacheSize();
        // Arguments in order are: total size, entry count, eviction queue size capped at 5 MB, 5
        // eviction entries, and a per-entry limit of a quarter of the total (at least 1). With a
        // 16 MB total this gives 16 MB, 5 MB and 4 MB.
        return new MemoryCacheParams(maxCacheSize, maxCacheEntries,
                Math.min(MAX_CACHE_EVICTION_SIZE, maxCacheSize),
                MAX_CACHE_EVICTION_ENTRIES,
                Math.max(1, maxCacheSize / 4));
    }

    private int getMaxCacheSize() {
        int limit = FrescoInitUtils.MAX_MEMORY_CACHE_SIZE;
        if (activityManager == null) {
            return limit;
        }
        // getMemoryClass is in MB; a quarter of it is kept for decoded bitmaps.
        long byClass = (long) activityManager.getMemoryClass() * ByteConstants.MB / 4;
        // A memory class of zero falls back to the fixed limit. The long arithmetic keeps large
        // memory classes from overflowing int. For example, class 192 gives 48 MB before the cap
        // is applied.
        if (byClass <= 0) {
            return limit;
        }
        // The cast back to int stays in range because the result never exceeds the int limit.
        return (int) Math.min(byClass, (long) limit);
    }
}
