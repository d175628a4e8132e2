/*
 * Opens the reader at the tapped table-of-contents entry and marks that row as selected in the
 * fragment's adapter.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.TocSummary;

final class ResourceTocItemClickListener implements AdapterView.OnItemClickListener {
    private ReaderResourceFragment fragment;

    ResourceTocItemClickListener(ReaderResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View v, int realPosition, long id) {
        // List positions count header views, so subtracting them gives the adapter index: with one
        // header, a tap at 3 reads item 2, and a tap on the header gives -1 and is ignored.
        int position = realPosition - this.fragment.listView.getHeaderViewsCount();
        if (position >= 0) {
            TocSummary entry = (TocSummary) this.fragment.tocAdapter.getItem(position);
            this.fragment.startActivity(ReaderActivity.createIntent(this.fragment.getActivity(), this.fragment.bookId, this.fragment.bookTitle, entry.get_id(), null, true, false, false, false, false, null));
            this.fragment.tocAdapter.setSelectedPosition(position);
        }
    }
}
