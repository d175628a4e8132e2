package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

/**
 * Positive button of the permission dialog; delegates to the activity's synthetic accessor.
 */
final class PermissionDialogConfirmListener implements DialogInterface.OnClickListener {
    private MPermissionsActivity activity;

    PermissionDialogConfirmListener(MPermissionsActivity mPermissionsActivity) {
		this.activity = mPermissionsActivity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		MPermissionsActivity.access$3800(this.activity);
	}
}
