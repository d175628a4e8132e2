/*
 * Holds static fields with no locking for the book currently being downloaded. A new download
 * replaces the previous values.
 */
package com.sollalix.zhuishushenqi.util;

/**
 * The book whose chapters are being downloaded from the detail screen, with the source its
 * chapters come from.
 */
public final class DownloadBookState {
    public static String bookId;
    public static String bookTitle;
    public static String downloadedSource;
    public static String tocId;
    public static int readMode;
    public static String sourceId;
    public static String sogouMd;

    private DownloadBookState() {
    }
}
