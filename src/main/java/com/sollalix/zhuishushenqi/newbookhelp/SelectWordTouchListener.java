/*
 * Hides the activity's keyboard on every touch event of the view it is set on, including down,
 * move and up.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the hot word / history area puts the keyboard away; the touch itself goes on to the
 * views below.
 */
final class SelectWordTouchListener implements View.OnTouchListener {
    private AnswerAddBookSearchActivity activity;

    SelectWordTouchListener(AnswerAddBookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        // Returning false leaves the event unconsumed, so taps and scrolling on the views below
        // still work.
        return false;
    }
}
