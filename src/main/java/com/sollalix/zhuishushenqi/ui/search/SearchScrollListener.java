/*
 * Hides the soft keyboard using the list's window token whenever the list's scroll state changes;
 * scroll positions are ignored.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {
    private SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every state change, including the return to idle, so a single gesture can ask more
     * than once to hide the keyboard.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow
                (view.getWindowToken(), 0);
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
