/*
 * Answers a pull-to-refresh on the book results by posting DelayedRefreshRunnable to a new
 * Handler, to run one second later.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.os.Handler;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class BookRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchBookFragment fragment;

    BookRefreshListener(SearchBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000);
    }
}
