/*
 * Answers a pull-to-refresh on the book-list results by posting ListRefreshRunnable to a new
 * Handler, to run one second later.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.os.Handler;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchListFragment fragment;

    ListRefreshListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        new Handler().postDelayed(new ListRefreshRunnable(this), 1000);
    }
}
