/*
 * Runs on its own thread and copies the server's reading position for one comic into the local
 * store. It asks the server to diff the shelf using only this book's id, and findRecord picks that
 * book's read record out of the answer. The stored CloudReadRecord is then replaced with it. A
 * failure before the delete leaves the stored record unchanged.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;

import java.util.Collections;

/**
 * Fetches the signed-in user's cloud reading position of the open comic and stores it as the
 * book's CloudReadRecord, where the reader looks for it. Signed-out readers have no cloud
 * position, so nothing is fetched.
 */
public final class ChapterLoader extends Thread {
    private final CartoonReaderActivity activity;
    private final String bookId;

    public ChapterLoader(CartoonReaderActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        String token = UserManager.getToken();
        // Without a token the diff call could not be made for a user, so nothing is fetched or
        // changed.
        if (token == null || this.bookId == null) {
            return;
        }
        try {
            ApiClient.init();
            // Sending a one-element list limits the answer to this book.
            RemoteBookShelf shelf = ApiClient.getApiService().diffBookshelf(token, Collections.singletonList(this.bookId));
            RemoteBookShelf.ReadRecord record = findRecord(shelf);
            if (record == null) {
                return;
            }
            // Deleting first keeps a single cloud record per book. When no record is found, the
            // early return above keeps the old one.
            CloudReadRecord.deleteByBookId(this.bookId);
            CloudReadRecord.create(this.bookId, record.getTocId(), record.getTocName(), record.getTitle(),
                    record.getOrder(), record.getWordIndex(), record.getUpdated());
        } catch (Exception e) {
            // Errors are only printed, so the reader just finds no fresh cloud record.
            e.printStackTrace();
        }
    }

    private RemoteBookShelf.ReadRecord findRecord(RemoteBookShelf shelf) {
        if (shelf == null) {
            return null;
        }
        // Both lists are searched, books first, because the book may appear in either one. The
        // first match that carries a read record wins.
        RemoteBookShelf.Book[][] lists = { shelf.getBooks(), shelf.getBookShelfs() };
        for (RemoteBookShelf.Book[] books : lists) {
            if (books == null) {
                continue;
            }
            for (RemoteBookShelf.Book book : books) {
                if (book != null && this.bookId.equals(book.getId()) && book.getReadRecord() != null) {
                    return book.getReadRecord();
                }
            }
        }
        return null;
    }
}
