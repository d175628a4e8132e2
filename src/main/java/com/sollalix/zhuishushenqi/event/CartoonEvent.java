/*
 * Carries only the book's id, fixed at construction, so subscribers can match it to their book.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a comic download of this book stopped on an error.
 */
public class CartoonEvent {
    private final String bookId;

    public CartoonEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
