/*
 * Holds static fields with no locking that every reader and loader shares. Each caller sees the
 * last values written, so opening another book replaces the previous book's values. There are no
 * instances.
 */
package com.sollalix.zhuishushenqi.util;

/**
 * State shared by the readers for the book being read: which book and source the next chapter
 * requests are for, the read modes the chapter loader switches through, and the label the paying
 * page events are logged with. The reader screens set it when they open a book.
 */
public final class ChapterRequestFlags {
    public static String bookId;
    public static String bookTitle;
    public static String chapterName;
    public static String tocId;
    public static String tocUrl;
    public static String host;
    public static String md5;
    public static String eventLabel;
    public static int readMode;
    public static int primaryMode;
    public static int secondaryMode;
    /** Chapter number the source's by-index request is made with before each chapter load. */
    public static int fetchFlag;

    private ChapterRequestFlags() {
    }
}
