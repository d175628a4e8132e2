/*
 * Answers a pull-to-refresh on the help results by posting HelpRefreshRunnable to a new Handler,
 * to run one second later.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.os.Handler;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class HelpRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchBookHelpFragment fragment;

    HelpRefreshListener(SearchBookHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        new Handler().postDelayed(new HelpRefreshRunnable(this), 1000);
    }
}
