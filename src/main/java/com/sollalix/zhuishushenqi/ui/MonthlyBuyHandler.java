package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the purchase-success screen that keeps no activity reference and passes every
 * message to Handler's default handling.
 */
final class MonthlyBuyHandler extends Handler {
	
	MonthlyBuyHandler(MonthlyBuySuccessActivity activity) {
	}

    @Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
