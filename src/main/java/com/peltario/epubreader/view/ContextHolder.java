package com.peltario.epubreader.view;

import android.content.Context;

import java.io.File;

/**
 * Holds the application context for the reader's helpers and sets up the picture cache folder.
 */
public final class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        ImageCache.cacheDir = new File(this.context.getCacheDir(), "epub_images").getAbsolutePath();
    }

    public Context getContext() {
        return context;
    }
}
