/*
 * Dialog cancel handler for the reader. It closes the activity it was built with and leaves the
 * shelf untouched.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;

/**
 * Leaving the reader with the book not on the shelf: "cancel" closes the reader without adding it.
 */
final class AddBookCancelListener implements ConfirmDialogBuilder.CancelListener {
    private CartoonReaderActivity activity;

    AddBookCancelListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }
}
