/*
 * Forwards each click to the activity's reloadResources, keeping no state of its own.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ReaderResClickListener implements View.OnClickListener {
    private ReaderResActivity activity;

    ReaderResClickListener(ReaderResActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.reloadResources();
    }
}
