/*
 * Flips the reader's auto-buy setting on each click, saves it under "auto_buy_chapter", swaps the
 * check icon and posts an AutoBuyEvent so other listeners on the bus learn the new value.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class AutoBuyToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    AutoBuyToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity's field holds the current value; the preference is written from it, not
        // read back.
        this.activity.autoBuyEnabled = !this.activity.autoBuyEnabled;
        SharedPreferencesUtil.put(this.activity, "auto_buy_chapter", this.activity.autoBuyEnabled);
        this.activity.autoBuyToggle.setImageResource(this.activity.autoBuyEnabled ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
        BusProvider.getInstance().post(new AutoBuyEvent(this.activity.autoBuyEnabled));
    }
}
