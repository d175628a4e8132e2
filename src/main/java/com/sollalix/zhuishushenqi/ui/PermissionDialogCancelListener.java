package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler for the permissions screen. It keeps no reference to the activity, and its
 * click callback runs no code.
 */
final class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    PermissionDialogCancelListener(MPermissionsActivity mPermissionsActivity) {
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	}
}
