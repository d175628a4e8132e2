/*
 * Groups one SgChapterBook with an array of SgMixChapter entries; content is null until set, and
 * the array is returned as stored.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

public class SgChapterRoot {
    private SgChapterBook book;

    private SgMixChapter[] content;

    public SgMixChapter[] getContent() {
        return content;
    }

    public void setContent(SgMixChapter[] content) {
        this.content = content;
    }

    public SgChapterBook getBook() {
        return book;
    }

    public void setBook(SgChapterBook book) {
        this.book = book;
    }

}
