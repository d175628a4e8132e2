/*
 * Click handler for the auto-buy confirmation. It ticks the batch-buy screen's checkbox and writes
 * true under the "auto_buy_chapter" preference, then closes the dialog.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

/**
 * Confirms switching on auto-buy for the next chapters: the box stays checked and the choice is
 * stored.
 */
final class BuyConfirmListener implements DialogInterface.OnClickListener {
    private CartoonBatchBuyActivity activity;

    BuyConfirmListener(CartoonBatchBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.autoBuyCheck.setChecked(true);
        SharedPreferencesUtil.put(activity, "auto_buy_chapter", true);
        // A null dialog is tolerated; the checkbox and the preference are still set before this
        // point.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
