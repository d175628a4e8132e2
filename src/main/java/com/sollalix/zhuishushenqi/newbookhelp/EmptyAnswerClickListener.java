/*
 * The constructor discards the activity it receives and keeps no reference to it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

/**
 * Click listener that does nothing.
 */
final class EmptyAnswerClickListener implements View.OnClickListener {
    EmptyAnswerClickListener(BookHelpQuestionDetailActivity activity) {
        super();
    }

    @Override
    public final void onClick(View v) {
    }
}
