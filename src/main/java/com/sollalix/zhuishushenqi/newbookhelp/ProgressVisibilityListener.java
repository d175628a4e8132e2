/*
 * Ties the visibility of AddAnswerActivity's bookContainer to the soft keyboard as reported by
 * KeyboardVisibilityListener. The container is shown while the keyboard is up and gone once it
 * hides, and each change writes a warning log entry.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.KeyboardVisibilityListener;

final class ProgressVisibilityListener implements KeyboardVisibilityListener.KeyboardListener {

    private AddAnswerActivity activity;

    ProgressVisibilityListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        DebugLog.logWarning("Rowan", "");
        activity.bookContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHidden() {
        DebugLog.logWarning("Rowan", "");
        activity.bookContainer.setVisibility(View.GONE);
    }
}
