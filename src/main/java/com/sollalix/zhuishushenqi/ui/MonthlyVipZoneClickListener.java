/*
 * Click handler on the purchase-success screen that opens the VIP zone page, titled VIP专区, in a
 * web view and then closes the success screen.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;

final class MonthlyVipZoneClickListener implements View.OnClickListener {
	private MonthlyBuySuccessActivity activity;

    MonthlyVipZoneClickListener(MonthlyBuySuccessActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        // The URL is AppConstants.BOOK_MONTH formatted with the current time in milliseconds, so
        // it changes on every click.
        Intent intent = H5BaseWebViewActivity.newIntent(this.activity, "VIP专区", String.format(AppConstants.BOOK_MONTH, System.currentTimeMillis()));
        this.activity.startActivity(intent);
        this.activity.finish();
	}
}
