/*
 * Closes the book-help index screen when its close control is tapped, by finishing the activity
 * given to the constructor.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private BookHelpIndexActivity activity;

    CloseClickListener(BookHelpIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
