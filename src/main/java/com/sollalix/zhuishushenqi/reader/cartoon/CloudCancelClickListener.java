/*
 * Click handler that only dismisses the cloud-progress dialog. The reader's position and the
 * stored cloud record are left as they are.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Dialog;
import android.view.View;

/**
 * Cloud reading progress dialog: "cancel" keeps the local position.
 */
final class CloudCancelClickListener implements View.OnClickListener {
    private CartoonReaderActivity activity;
    private Dialog dialog;

    CloudCancelClickListener(CartoonReaderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
