package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

/**
 * Positive button of the permission dialog; opens the app's settings page.
 */
final class PermissionDialogConfirmListener implements DialogInterface.OnClickListener {
    private MPermissionsActivity activity;

    PermissionDialogConfirmListener(MPermissionsActivity mPermissionsActivity) {
		this.activity = mPermissionsActivity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		this.activity.startAppSettings();
	}
}
