/*
 * Folds descView to four lines when its text runs longer, showing descArrow and attaching
 * QuestionTextToggleListener; shorter text only hides the arrow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class QuestionTextFoldRunnable implements Runnable {

    final BookHelpQuestionDetailActivity activity;

    QuestionTextFoldRunnable(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Text of exactly four lines counts as short, so no toggle is attached.
        if (this.activity.descView.getLineCount() > 4) {
            this.activity.descView.setMaxLines(4);
            this.activity.descArrow.setVisibility(View.VISIBLE);
            this.activity.descView.setOnClickListener(new QuestionTextToggleListener(this));
        } else {
            this.activity.descArrow.setVisibility(View.GONE);
        }
    }
}
