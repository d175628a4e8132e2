/*
 * Created per recommended book with that book, and on click starts BookInfoActivity for the book's
 * id through the clicked view's context.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;

/**
 * Opens the detail screen of a recommended book.
 */
final class BookClickListener implements View.OnClickListener {
    private final BookCommendAdapter adapter;
    private final BookRankDetail book;

    BookClickListener(BookCommendAdapter adapter, BookRankDetail book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        // The context comes from the clicked view, so the listener holds no activity of its own.
        view.getContext().startActivity(BookInfoActivity.newIntent(view.getContext(), this.book.get_id()));
    }
}
