/*
 * Click handler bound to one row position of the book city list: it removes that row's book from
 * the collection, clears its selection, then redraws the list.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class AdapterItemRemoveClickListener implements View.OnClickListener {
    private UGCAddBookFromBookCityActivity.BookListAdapter adapterHolder;
    private int position;

    AdapterItemRemoveClickListener(UGCAddBookFromBookCityActivity.BookListAdapter adapter, int pos) {
        this.adapterHolder = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        adapterHolder.activity.removeBookFromCollection(position);
        adapterHolder.activity.unselectBook(position);
        // The redraw runs after both activity calls so rows reflect the removal and the cleared
        // selection together.
        adapterHolder.notifyDataSetChanged();
    }
}
