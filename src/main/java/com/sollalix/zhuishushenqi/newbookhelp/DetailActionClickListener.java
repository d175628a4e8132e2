/*
 * Passes a tap on the answer detail screen's action control to the activity's showMoreMenu, so the
 * menu logic stays in the activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class DetailActionClickListener implements View.OnClickListener {
    private BookHelpAnswerDetailActivity activity;

    DetailActionClickListener(BookHelpAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showMoreMenu();
    }
}
