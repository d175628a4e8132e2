/*
 * Click handler for the mobile-network question. It only dismisses the dialog it was built with;
 * no download task starts and nothing on the screen changes.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Dialog;
import android.view.View;

/**
 * Not on Wi-Fi: "cancel" closes the question without downloading.
 */
final class CancelWifiListener implements View.OnClickListener {
    private CartoonReaderDownLoadActivity activity;
    private Dialog dialog;

    CancelWifiListener(CartoonReaderDownLoadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
