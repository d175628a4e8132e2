/*
 * Click handler that dismisses the dialog and then sets the static
 * ZSReaderSDK.sIsShowingUpdateSendVoucherDialog flag to false, with no login check, unlike
 * LoginOrDismissListener.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.AlertDialog;
import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

final class VoucherDismissListener implements View.OnClickListener {
    private AlertDialog dialog;

    VoucherDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ZSReaderSDK.sIsShowingUpdateSendVoucherDialog = false;
    }
}
