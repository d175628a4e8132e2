/*
 * Opens the monthly subscription payment flow from the reader and records the click for tracking.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;

final
class MonthlyPassClickListener implements View.OnClickListener {
	
	private PageBinder binder;
	
	MonthlyPassClickListener(PageBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void onClick(View v) {
		// If launching throws, the tracking call is skipped and the exception is only printed.
		try {
			new MonthlyPaymentLauncher(binder.context).launch("reader");
			EventTracker.onOpenMonthCollectClick(binder.context, "阅读页面开通包月");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
