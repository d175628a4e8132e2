/*
 * Click handler bound to one row position of the book city list: it adds that row's book to the
 * collection, marks it selected, then redraws the list.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class AdapterItemAddClickListener implements View.OnClickListener {
    private UGCAddBookFromBookCityActivity.BookListAdapter adapterHolder;
    private int position;

    AdapterItemAddClickListener(UGCAddBookFromBookCityActivity.BookListAdapter adapter, int pos) {
        this.adapterHolder = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        adapterHolder.activity.addBookToCollection(position);
        adapterHolder.activity.selectBook(position);
        // The redraw comes last so every row shows both the collection change and the new
        // selection.
        adapterHolder.notifyDataSetChanged();
    }
}
