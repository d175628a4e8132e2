/*
 * Builds names for the cache folders and files from book ids and entry names by replacing unsafe
 * characters.
 */
package com.peltario.epubreader.util;

/**
 * Names of the reader's cache folders and files.
 */
public final class BookPaths {

    private BookPaths() {
    }

    /**
     * Makes a name safe to use in a path: every character other than letters, digits, '.', '-',
     * '_' and '/' becomes '_', and ".." is removed, e.g. "OEBPS/Images/a b.png" gives
     * "OEBPS/Images/a_b.png". A null name gives "_".
     */
    public static String toFileName(String name) {
        if (name == null || name.length() == 0) {
            return "_";
        }
        // ".." is removed before the character replacement, so "../a.png" becomes "/a.png".
        return name.replace("..", "").replaceAll("[^A-Za-z0-9._/\\-]", "_");
    }

    /** The cache folder name of a book, relative to the image cache folder. */
    public static String getBookDir(String bookId) {
        // Slashes are also replaced, so a book id gives a single folder level: "lib/book 1" gives
        // "lib_book_1".
        return toFileName(bookId).replace('/', '_');
    }
}
