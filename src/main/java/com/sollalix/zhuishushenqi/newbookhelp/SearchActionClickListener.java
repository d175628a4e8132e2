/*
 * Hands each click to BookHelpSearchActivity.clearSearchHistory for the activity given at
 * construction, ignoring which view was clicked.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchActionClickListener implements View.OnClickListener {

    private BookHelpSearchActivity activity;

    SearchActionClickListener(BookHelpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookHelpSearchActivity.clearSearchHistory(activity);
    }
}
