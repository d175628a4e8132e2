package com.peltario.epubreader.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decoded pictures of the open book, by their entry name, with at most 20 kept (least recently
 * used go first). Registered listeners hear of every picture that is added.
 */
public final class ImageCache {

    private static final int MAX_ENTRIES = 20;
    private static final ImageCache INSTANCE = new ImageCache();

    /** Folder of the pictures copied out of the books, one sub-folder per book. */
    public static String cacheDir;

    private final Map<String, ReaderBitmapDrawable> drawables =
            new LinkedHashMap<String, ReaderBitmapDrawable>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, ReaderBitmapDrawable> eldest) {
                    return size() > MAX_ENTRIES;
                }
            };
    private final List<ImageLoadListener> listeners = new ArrayList<ImageLoadListener>();

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public static ImageCache instance() {
        return INSTANCE;
    }

    public synchronized void register(ImageLoadListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public synchronized boolean contains(String href) {
        return drawables.containsKey(href);
    }

    public synchronized ReaderBitmapDrawable get(String href) {
        return drawables.get(href);
    }

    public void put(String href, ReaderBitmapDrawable drawable) {
        List<ImageLoadListener> toNotify;
        synchronized (this) {
            drawables.put(href, drawable);
            toNotify = new ArrayList<ImageLoadListener>(listeners);
        }
        for (ImageLoadListener listener : toNotify) {
            listener.onImageLoaded(href);
        }
    }

    public synchronized void clear() {
        drawables.clear();
    }
}
