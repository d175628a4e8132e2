/*
 * Handles the keyboard's editor action on the search box: blank or whitespace-only input shows a
 * toast, and any other input calls SearchActivity.startSearch with both flags true.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ActivityStack;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (this.activity.searchInput.getText().toString().trim().equals("")) {
            ActivityStack.showToast(this.activity, "\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5173\u952e\u5b57");
        } else {
            SearchActivity.startSearch(this.activity, true, true);
        }
        // Returning true marks every action id as handled, so the editor's default action does not
        // run.
        return true;
    }
}
