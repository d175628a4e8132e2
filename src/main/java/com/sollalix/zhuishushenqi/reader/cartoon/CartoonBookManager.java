/*
 * Static helper with no instances that clears a removed comic's stored download queue and its
 * downloaded files, both keyed by book id.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.db.cartoonDownState.DownStateManager;

/**
 * Removes what a comic book left on the device when it is taken off the shelf.
 */
public final class CartoonBookManager {

    private CartoonBookManager() {
    }

    /**
     * Deletes the book's saved download queue and its downloaded pictures (on a separate thread).
     */
    public static void deleteBook(String bookId) {
        // A null or empty id does nothing at all.
        if (bookId == null || bookId.length() == 0) {
            return;
        }
        // A failure to delete the queue rows is only logged, so the files are still deleted
        // afterwards.
        try {
            DownStateManager.deleteByBookId(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CartoonDownloader.deleteBookFiles(bookId);
    }
}
