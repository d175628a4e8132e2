/*
 * Toggles the "flip_on_screen_click" preference on each click and shows the new state on the
 * activity's check icon; unlike the auto-buy and convert toggles, it posts no bus event.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class FlipOnClickToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    FlipOnClickToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An unset key reads as false, so the first click turns the option on.
        Boolean wasEnabled = SharedPreferencesUtil.get(this.activity, "flip_on_screen_click", false);
        SharedPreferencesUtil.put(this.activity, "flip_on_screen_click", !wasEnabled.booleanValue());
        this.activity.flipOnClickToggle.setImageResource(!wasEnabled.booleanValue()
                ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
    }
}
