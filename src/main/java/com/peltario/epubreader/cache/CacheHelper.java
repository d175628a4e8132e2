/*
 * Empties the in-memory picture cache first, then removes the whole cache folder on disk,
 * including the folder itself.
 */
package com.peltario.epubreader.cache;

import com.peltario.epubreader.view.ImageCache;

import java.io.File;

/**
 * Clears what the reader caches: the decoded pictures in memory and the picture and page-offset
 * files on disk.
 */
public final class CacheHelper {

    private CacheHelper() {
    }

    public static void clearAll() {
        ImageCache.instance().clear();
        // With no folder set, there is nothing on disk to remove.
        if (ImageCache.cacheDir != null) {
            delete(new File(ImageCache.cacheDir));
        }
    }

    /**
     * Children go before their folder because a folder must be empty to be deleted. listFiles
     * gives null for a plain file, which ends the recursion, and failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
