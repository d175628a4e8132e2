/*
 * Any click on the view this is attached to toggles the reader menu; the clicked view is not
 * inspected.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ReaderClickListener implements View.OnClickListener {
    private ReaderActivity activity;

    ReaderClickListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggleMenu();
    }
}
