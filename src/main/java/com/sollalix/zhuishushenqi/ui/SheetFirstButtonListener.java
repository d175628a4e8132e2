/*
 * Click handler that forwards every tap to the given DualClickListener's onFirstButton; the
 * BaseActivity passed to the constructor is not stored.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class SheetFirstButtonListener implements View.OnClickListener {
    private BaseActivity.DualClickListener callback;

    SheetFirstButtonListener(BaseActivity activity, BaseActivity.DualClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.onFirstButton();
    }
}
