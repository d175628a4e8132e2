/*
 * Runnable that calls refreshComplete on the index activity's pull-to-refresh layout when run,
 * which ends the refresh state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class RefreshCompleteRunnable implements Runnable {
    private BookHelpIndexActivity activity;

    RefreshCompleteRunnable(BookHelpIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshLayout.refreshComplete();
    }
}
