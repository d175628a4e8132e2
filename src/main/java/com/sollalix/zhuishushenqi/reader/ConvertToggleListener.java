/*
 * Toggles the "convert_t" preference on each click, sets the activity's check icon to the new
 * value and posts a ConvertEvent that carries no value, so receivers must read the preference
 * themselves.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ConvertEvent;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class ConvertToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    ConvertToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An unset key reads as false, so the first click stores true.
        Boolean wasEnabled = SharedPreferencesUtil.get(this.activity, "convert_t", false);
        SharedPreferencesUtil.put(this.activity, "convert_t", !wasEnabled.booleanValue());
        this.activity.convertToggle.setImageResource(!wasEnabled.booleanValue()
                ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
        BusProvider.getInstance().post(new ConvertEvent());
    }
}
