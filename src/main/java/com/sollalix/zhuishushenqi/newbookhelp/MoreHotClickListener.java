/*
 * Builds an explicit Intent for SearchHotwordActivity with the stored activity as its context, and
 * starts it from that activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.SearchHotwordActivity;

/**
 * "More" beside the hot words opens the full hot word list (monthly books only when this search
 * is limited to them).
 */
final class MoreHotClickListener implements View.OnClickListener {
    private AnswerAddBookSearchActivity activity;

    MoreHotClickListener(AnswerAddBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SearchHotwordActivity.class);
        // The "monthly" extra copies the activity's monthSearch flag at click time, so the opened
        // list can tell which kind of search opened it.
        intent.putExtra("monthly", this.activity.monthSearch);
        this.activity.startActivity(intent);
    }
}
