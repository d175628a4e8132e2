/*
 * Forwards every click on its view to the option activity's handleOptionClick, keeping no state of
 * its own.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ReaderOptionClickListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    ReaderOptionClickListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleOptionClick();
    }
}
