/*
 * Passes only the tapped word's content string to the activity's applyKeyword; nothing else in the
 * Word object is used.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.AutoFlowView;

/**
 * A tapped hot word (from the cache) is searched for.
 */
final class HotWordItemClickListener implements AutoFlowView.WordClickListener {
    private AnswerAddBookSearchActivity activity;

    HotWordItemClickListener(AnswerAddBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWordClick(AutoFlowView.Word word) {
        this.activity.applyKeyword(word.content);
    }
}
