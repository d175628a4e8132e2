/*
 * Reruns the book search with the fragment's monthSearch flag and keyword as they stand when the
 * delayed run fires, not when the refresh began.
 */
package com.sollalix.zhuishushenqi.ui.search;

final class DelayedRefreshRunnable implements Runnable {
    private BookRefreshListener listener;

    DelayedRefreshRunnable(BookRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.startSearch(this.listener.fragment.monthSearch, this.listener
                .fragment.keyword);
    }
}
