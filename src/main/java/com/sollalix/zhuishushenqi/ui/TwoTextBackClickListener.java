/*
 * Holds one BaseActivity and calls its onBackPressed on every click, so the click acts exactly
 * like the back key.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * Routes the action bar's back click to the activity's back handling.
 */
final class TwoTextBackClickListener implements View.OnClickListener {
    private BaseActivity activity;

    TwoTextBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
