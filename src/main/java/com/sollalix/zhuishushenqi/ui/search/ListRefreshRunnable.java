/*
 * Repeats the book-list search with whatever keyword the fragment holds when the delayed run
 * fires.
 */
package com.sollalix.zhuishushenqi.ui.search;

final class ListRefreshRunnable implements Runnable {
    private ListRefreshListener listener;

    ListRefreshRunnable(ListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.search(this.listener.fragment.keyword);
    }
}
