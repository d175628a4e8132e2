/*
 * Forwards every click, whatever the view, to the activity's clearHistory; the listener keeps no
 * state other than that activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

/**
 * Empties the search history of the book search (the stored file too).
 */
final class ClearHistoryClickListener implements View.OnClickListener {
    private AnswerAddBookSearchActivity activity;

    ClearHistoryClickListener(AnswerAddBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearHistory();
    }
}
