/*
 * Folds headerDesc to four lines when its text runs longer, showing headerDescArrow and attaching
 * AnswerTextToggleListener; shorter text only hides the arrow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerTextFoldRunnable implements Runnable {

    final BookHelpQuestionDetailActivity activity;

    AnswerTextFoldRunnable(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Text of exactly four lines counts as short, so no toggle is attached.
        if (this.activity.headerDesc.getLineCount() > 4) {
            this.activity.headerDesc.setMaxLines(4);
            this.activity.headerDescArrow.setVisibility(View.VISIBLE);
            this.activity.headerDesc.setOnClickListener(new AnswerTextToggleListener(this));
        } else {
            this.activity.headerDescArrow.setVisibility(View.GONE);
        }
    }
}
