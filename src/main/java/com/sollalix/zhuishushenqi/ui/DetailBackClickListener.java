/*
 * Click handler holding one BaseActivity; any click on the view it is attached to calls that
 * activity's onBackPressed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {
    private BaseActivity activity;

    DetailBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
