/*
 * Forwards a radio-group check change to the activity's onClick with the checked button, so one
 * handler serves both taps and checks.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.RadioGroup;

/**
 * The two tabs of the download page ("add downloads" and "my downloads") switch the grids the same
 * way a click on them does.
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private CartoonReaderDownLoadActivity activity;

    TabCheckedListener(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the check is cleared, and then there is no button to forward.
        if (checkedId == -1) {
            return;
        }
        activity.onClick(group.findViewById(checkedId));
    }
}
