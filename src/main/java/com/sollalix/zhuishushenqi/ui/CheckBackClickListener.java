package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * Routes the action bar's back click to the activity's back handling.
 */
final class CheckBackClickListener implements View.OnClickListener {
    private BaseActivity activity;

    CheckBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
