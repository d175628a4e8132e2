/*
 * Holds a book id and a status code, both final and set once, so subscribers can filter by book
 * and read the new download state.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the whole-book download state of a book changes (the status codes of
 * BookDlRecord).
 */
public class BookDlEvent {
    private final String bookId;
    private final int status;

    public BookDlEvent(String bookId, int status) {
        this.bookId = bookId;
        this.status = status;
    }

    public String getBookId() {
        return bookId;
    }

    public int getStatus() {
        return status;
    }
}
