/*
 * Carries only the failed book's id, fixed at construction, so subscribers can match it to the
 * book they show.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a comic download of this book failed.
 */
public class CartoonDownFailEvent {
    private final String bookId;

    public CartoonDownFailEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
