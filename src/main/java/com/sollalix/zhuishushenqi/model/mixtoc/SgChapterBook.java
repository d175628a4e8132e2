/*
 * Read-only pair of strings, md and book, returned unchanged by their getters.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

/**
 * Book part of a sogou chapter answer.
 */
public class SgChapterBook {
    private String md;
    private String book;

    public String getMd() {
        return md;
    }

    public String getBook() {
        return book;
    }
}
