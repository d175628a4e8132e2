/*
 * Click handler that dismisses the network question and then starts the download tasks on the
 * download screen, so the dialog is gone before downloading begins.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Dialog;
import android.view.View;

/**
 * Not on Wi-Fi: "confirm" downloads over the mobile network.
 */
final class ConfirmWifiListener implements View.OnClickListener {
    private CartoonReaderDownLoadActivity activity;
    private Dialog dialog;

    ConfirmWifiListener(CartoonReaderDownLoadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.startDownloadTasks();
    }
}
