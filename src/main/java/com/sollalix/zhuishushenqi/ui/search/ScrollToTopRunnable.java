/*
 * Moves the book result list back to its first row, reaching the fragment through a
 * BookSearchTask; it does nothing once the list view is null.
 */
package com.sollalix.zhuishushenqi.ui.search;

final class ScrollToTopRunnable implements Runnable {
    private SearchBookFragment.BookSearchTask holder;

    ScrollToTopRunnable(SearchBookFragment.BookSearchTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.fragment.listView != null) {
            this.holder.fragment.listView.setSelectionAfterHeaderView();
            this.holder.fragment.listView.setSelection(0);
        }
    }
}
