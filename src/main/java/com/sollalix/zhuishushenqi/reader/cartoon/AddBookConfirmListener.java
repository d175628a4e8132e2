/*
 * Dialog confirm handler that saves the current book to the shelf and then finishes the reader
 * activity it was given at construction.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;

/**
 * Leaving the reader with the book not on the shelf: "add" puts it on the shelf, then the reader
 * closes.
 */
final class AddBookConfirmListener implements ConfirmDialogBuilder.ConfirmListener {
    private CartoonReaderActivity activity;

    AddBookConfirmListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The save comes first, so the book is already on the shelf when the reader is asked to
        // finish.
        activity.saveBookToShelf();
        activity.finish();
    }
}
