/*
 * Keeps the activity it was built with and, on every click, calls refresh on that activity's
 * hotWordsFlow; the clicked view is ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

/**
 * "Change" next to the hot words: shows the next batch of the cached hot words.
 */
final class ChangeHotClickListener implements View.OnClickListener {
    private AnswerAddBookSearchActivity activity;

    ChangeHotClickListener(AnswerAddBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hotWordsFlow.refresh();
    }
}
