/*
 * Click handler holding one BaseActivity; every click on the view it is attached to calls that
 * activity's onBackPressed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener {
    private BaseActivity activity;

    SettingsBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
