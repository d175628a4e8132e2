/*
 * Forwards a click on its view to the binder's action listener, which is read at click time, and
 * does nothing when no listener is set.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final
class ActionClickListener implements View.OnClickListener{
	
	private PageBinder binder;
	
	ActionClickListener(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		if(binder.actionListener !=null)
			binder.actionListener.onAction();
	}
	
}
