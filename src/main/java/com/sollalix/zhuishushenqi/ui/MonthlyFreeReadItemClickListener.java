/*
 * Toolbar action on the monthly payment screen that opens the monthly VIP free-read page in
 * H5BaseWebViewActivity with the title 专区免费.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

final class MonthlyFreeReadItemClickListener implements BaseActivity.ActionClickListener {
	private MonthlyPaymentActivity activity;

    MonthlyFreeReadItemClickListener(MonthlyPaymentActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick() {
        // The address is the MONTHLY_VIP_FREE_READ constant used as is, with no per-click
        // parameters.
        Intent intent = H5BaseWebViewActivity.newIntent(activity, "专区免费", AppConstants.MONTHLY_VIP_FREE_READ);
		this.activity.startActivity(intent);
	}
}
