/*
 * Calls SearchActivity's prepareSearch and then its static search with the stored refresh flag and
 * the activity's searchMode as read at run time.
 */
package com.sollalix.zhuishushenqi.ui.search;

final class SearchRunnable implements Runnable {
    private SearchActivity activity;
    private boolean refresh;

    SearchRunnable(SearchActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        this.activity.prepareSearch();
        SearchActivity.search(this.activity, this.refresh, this.activity.searchMode);
    }
}
