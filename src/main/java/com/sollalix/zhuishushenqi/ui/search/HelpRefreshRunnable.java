/*
 * Repeats the help search with whatever keyword the fragment holds when the delayed run fires.
 */
package com.sollalix.zhuishushenqi.ui.search;

final class HelpRefreshRunnable implements Runnable {
    private HelpRefreshListener listener;

    HelpRefreshRunnable(HelpRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.search(this.listener.fragment.keyword);
    }
}
