/*
 * When the search box reports that its text was cleared, sets the activity's textCleared flag,
 * which SearchTextWatcher reads and resets on the next text change.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

final class SearchEditListener implements SearchEditText.SearchEditCallback {
    private SearchActivity activity;

    SearchEditListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextCleared() {
        this.activity.textCleared = true;
    }
}
