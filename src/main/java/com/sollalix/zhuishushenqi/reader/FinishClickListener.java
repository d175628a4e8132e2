/*
 * Closes the ReaderResActivity it was built with when its view is tapped.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private ReaderResActivity activity;

    FinishClickListener(ReaderResActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
