package com.peltario.epubreader.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Remembers per file where its pages start and where the reader left it, in a small properties
 * file under the app's cache folder.
 */
public class PageOffsetStore {

    /**
     * Set while the open file is a protected (keyed) chapter; its pictures are then read into
     * memory in full before they are decoded.
     */
    public static boolean encrypted = false;

    private final File dir;

    public PageOffsetStore(Context context) {
        this.dir = new File(context.getCacheDir(), "epub_offsets");
    }

    /** The store file of the book file at filePath. */
    public File getFile(String filePath) {
        return new File(dir, BookPaths.toFileName(filePath).replace('/', '_') + ".properties");
    }

    /** Stores value under key (its toString()); a null value removes the key. */
    public void save(File file, String key, Object value) {
        Properties properties = read(file);
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value.toString());
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (IOException ignored) {
        } finally {
            close(out);
        }
    }

    /** The stored value, or null. */
    public String load(File file, String key) {
        return read(file).getProperty(key);
    }

    private static Properties read(File file) {
        Properties properties = new Properties();
        if (file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (IOException ignored) {
            } finally {
                close(in);
            }
        }
        return properties;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
