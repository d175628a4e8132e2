package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ScreenChangeEvent;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

/**
 * Asks for an orientation change via the bus without writing the preference here.
 */
final class OrientationToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    OrientationToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean dockMode = SharedPreferencesUtil.get(this.activity, "reader_orientation", true);
        BusProvider.getInstance().post(new ScreenChangeEvent());
        // The icon uses the value read before the event was posted; the default is true when
        // unset.
        this.activity.orientationToggle.setImageResource(dockMode ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
    }
}
