/*
 * Click handler that dismisses the dialog only for a logged-in user and then clears ZSReaderSDK's
 * voucher-dialog flag; otherwise it leaves the dialog open and asks the SDK's login listener
 * wrapper to start login.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.AlertDialog;
import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

final class LoginOrDismissListener implements View.OnClickListener {
    private AlertDialog dialog;

    LoginOrDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (UserManager.isLoggedIn()) {
            dialog.dismiss();
            ZSReaderSDK.sIsShowingUpdateSendVoucherDialog = false;
        } else {
            ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
            // Without a registered wrapper, a click from a logged-out user does nothing at all.
            if (loginListenerWrapper != null) {
                loginListenerWrapper.onLogin();
            }
        }
    }
}
