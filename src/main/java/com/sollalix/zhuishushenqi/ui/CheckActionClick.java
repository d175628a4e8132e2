package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * Forwards a click on the action bar's right control to the item callback.
 */
final class CheckActionClick implements View.OnClickListener {
    private BaseActivity.ActionClickListener callback;

    CheckActionClick(BaseActivity activity, BaseActivity.ActionClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.onItemClick();
    }
}
