/*
 * Holds progress, total and book id, all final and set once. For example, progress 3 with total 10
 * means three of ten chapters are done for that book.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when one more chapter of a comic download has finished: how many are done out of how many.
 */
public class CartoonSuccessEvent {
    private final int progress;
    private final int total;
    private final String bookId;

    public CartoonSuccessEvent(int progress, int total, String bookId) {
        this.progress = progress;
        this.total = total;
        this.bookId = bookId;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public String getBookId() {
        return bookId;
    }
}
