/*
 * Groups one SgTocBook with an array of SgTocChapter entries; getChapter returns the stored array
 * itself, so edits to it persist.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

public class SgTocRoot {
    private SgTocBook book;

    private SgTocChapter[] chapter;

    public SgTocBook getBook() {
        return book;
    }

    public void setBook(SgTocBook book) {
        this.book = book;
    }

    public SgTocChapter[] getChapter() {
        return chapter;
    }

    public void setChapter(SgTocChapter[] chapter) {
        this.chapter = chapter;
    }
}
