package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ScreenChangeEvent;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

/**
 * Asks for an orientation change via the bus; the reader, which hears it, stores and applies it.
 */
final class OrientationToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    OrientationToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BusProvider.getInstance().post(new ScreenChangeEvent());
        boolean dockMode = SharedPreferencesUtil.get(this.activity, "reader_orientation", true);
        // The icon uses the value stored once the event was handled; the default is true when
        // unset.
        this.activity.orientationToggle.setImageResource(dockMode ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
    }
}
