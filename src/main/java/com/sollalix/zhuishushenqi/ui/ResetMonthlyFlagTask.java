package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

/**
 * Runnable that clears the global ZSReaderSDK.isMonthly flag when run; the activity argument is
 * not kept.
 */
final class ResetMonthlyFlagTask implements Runnable {
	ResetMonthlyFlagTask(MonthlyBuySuccessActivity activity) {
	}

    @Override
    public final void run() {
		ZSReaderSDK.isMonthly = false;
	}
}
