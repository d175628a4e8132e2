/*
 * Click handler that forwards every tap to the given DualClickListener's onSecondButton; the
 * BaseActivity passed to the constructor is not stored.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class DialogSecondButtonListener implements View.OnClickListener {
    private BaseActivity.DualClickListener callback;

    DialogSecondButtonListener(BaseActivity activity, BaseActivity.DualClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.onSecondButton();
    }
}
