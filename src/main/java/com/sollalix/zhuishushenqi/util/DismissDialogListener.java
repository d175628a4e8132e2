/*
 * Click listener that dismisses the AlertDialog passed to its constructor, whatever view it is
 * attached to; the clicked view is ignored.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private AlertDialog dialog;

    DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
