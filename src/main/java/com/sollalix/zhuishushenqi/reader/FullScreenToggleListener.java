/*
 * Flips the "reader_opt_full_screen" preference on each click and sets the activity's check icon
 * to match; the setting is only stored here, with no event posted.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class FullScreenToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    FullScreenToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An unset key reads as false, so the first click enables full screen.
        Boolean nowFullScreen = Boolean.valueOf(SharedPreferencesUtil.get(this.activity, "reader_opt_full_screen", false));
        Boolean newFullScreen = Boolean.valueOf(!nowFullScreen.booleanValue());
        SharedPreferencesUtil.put(this.activity, "reader_opt_full_screen", newFullScreen.booleanValue());
        this.activity.fullScreenToggle.setImageResource(newFullScreen.booleanValue() ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
    }
}
