package com.peltario.epubreader.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File access for the reader.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** A buffered stream over the file; the caller closes it. */
    public static InputStream openInputStream(String path) throws IOException {
        return new BufferedInputStream(new FileInputStream(path));
    }
}
