/*
 * Passes each touch on the attached view to SearchActivity.handleTouch and returns false, so the
 * view still handles the touch itself.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    private SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.handleTouch();
        return false;
    }
}
