/*
 * Handles the retry button of the error view: it hides that view and calls the retry listener when
 * the check on the context passes, and otherwise shows the network-unconnected toast.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class RetryClickListener implements View.OnClickListener {

	private PageBinder binder;
	
	RetryClickListener(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		if (com.handmark2.pulltorefresh.library.internal.e.j(binder.context)) {
			// The error view is hidden even when no retry listener is set.
			binder.errorView.setVisibility(View.GONE);
			if (binder.retryListener != null)
				binder.retryListener.onRetry();
		} else
			ActivityStack.showToast(binder.context, R.string.network_unconnected);
	}
	
}
