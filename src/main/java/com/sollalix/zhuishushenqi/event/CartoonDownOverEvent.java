/*
 * Carries only the finished book's id, fixed at construction, so subscribers can match it to the
 * book they show.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when every chapter of this book has been downloaded.
 */
public class CartoonDownOverEvent {
    private final String bookId;

    public CartoonDownOverEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
