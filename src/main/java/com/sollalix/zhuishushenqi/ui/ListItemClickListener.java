/*
 * Click handler that forwards every tap to the given ActionClickListener's onItemClick; the
 * BaseActivity passed to the constructor is not stored.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
    private BaseActivity.ActionClickListener callback;

    ListItemClickListener(BaseActivity activity, BaseActivity.ActionClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.onItemClick();
    }
}
