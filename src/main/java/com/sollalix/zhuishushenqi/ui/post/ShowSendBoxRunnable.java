/*
 * Meant to be posted and run later. It focuses the given EditText and asks UserManager to show the
 * soft keyboard for it.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.widget.EditText;

import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Puts the focus in the send box and brings up the keyboard, once the screen has been laid out.
 */
final class ShowSendBoxRunnable implements Runnable {
    private AbsPostActivity activity;
    private EditText editText;

    ShowSendBoxRunnable(AbsPostActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // A finishing activity or a null box ends the run, so no keyboard comes up over a closing
        // screen.
        if (this.activity.isFinishing() || this.editText == null) {
            return;
        }
        // The box gets focus first, so the keyboard opens for this box.
        this.editText.requestFocus();
        UserManager.showKeyboard(this.activity, this.editText);
    }
}
