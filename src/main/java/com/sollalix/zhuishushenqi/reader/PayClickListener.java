/*
 * Starts payment with the argument "2", but prints any exception instead of letting it escape the
 * click handler.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final
class PayClickListener implements View.OnClickListener{
	
	private PageBinder binder;
	
	PayClickListener(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			binder.startPay("2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
