/*
 * Starts payment through the binder with the argument "2" on each click, without catching errors.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final
class DoPayClickListener implements View.OnClickListener
{
	private PageBinder binder;
	
	DoPayClickListener(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		binder.startPay("2");
	}
}
