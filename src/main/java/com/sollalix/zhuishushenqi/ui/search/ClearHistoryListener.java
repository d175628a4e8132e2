/*
 * On click, clears the search history through SearchActivity.clearHistory and then records two
 * tracking events with fixed labels.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class ClearHistoryListener implements View.OnClickListener {
    private SearchActivity activity;

    ClearHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clearing runs first, so an exception thrown here means neither event is recorded.
        SearchActivity.clearHistory(this.activity);
        EventTracker.onNewSearchClick(this.activity, "\u6e05\u7a7a\u641c\u7d22\u5386\u53f2");
        EventTracker.onSearchHistory(this.activity, "\u6e05\u7a7a\u641c\u7d22\u5386\u53f2\u70b9\u51fb\u91cf");
    }
}
