package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The checkable action-bar icon of a page: each click flips its checked state and tells the
 * callback, first action when it becomes checked, second when it is cleared.
 */
final class CheckH5ClickListener implements View.OnClickListener {
    private BaseActivity.DualClickListener callback;

    CheckH5ClickListener(BaseActivity activity, BaseActivity.DualClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            callback.onFirstClick();
        } else {
            callback.onSecondClick();
        }
    }
}
