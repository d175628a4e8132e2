/*
 * On a pull-down, reloads a book-list fragment from its first page and stops any page that is
 * still loading.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the book lists down reloads them from the first page.
 */
final class UGCRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private AbsUGCListFragment fragment;

    UGCRefreshListener(AbsUGCListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A cancelled AsyncTask skips onPostExecute, so a page started before the pull cannot be
        // added to the reloaded list.
        if (this.fragment.loadMoreTask != null) {
            this.fragment.loadMoreTask.cancel(true);
        }
        this.fragment.refresh();
    }
}
