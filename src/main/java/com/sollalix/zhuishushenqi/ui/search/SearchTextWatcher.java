/*
 * On each edit of the search box, clears the activity's suggestions and enables or disables search
 * from e.r applied to the new text.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class SearchTextWatcher implements TextWatcher {
    private SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        SearchActivity.setSuggestions(this.activity, null);
        // Runs the suggestion filter only on the first change after the box was cleared and only
        // in searchMode 0. The filter text is the current time in milliseconds.
        if (this.activity.textCleared && this.activity.searchMode == 0) {
            this.activity.suggestionAdapter.getFilter().filter(String.valueOf(Calendar.getInstance()
                    .getTimeInMillis()));
        }
        // Reset on every change, so the flag set by SearchEditListener affects only one change.
        this.activity.textCleared = false;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.setSearchEnabled(!com.handmark2.pulltorefresh.library.internal.e.r(s.toString()));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
