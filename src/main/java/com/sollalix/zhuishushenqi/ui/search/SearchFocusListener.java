/*
 * On any focus change of the search box, enables or disables search from e.r applied to the
 * current input, the same test SearchTextWatcher applies after each edit.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    private SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.activity.setSearchEnabled(
                !com.handmark2.pulltorefresh.library.internal.e.r(this.activity.searchInput.getText().toString()));
    }
}
