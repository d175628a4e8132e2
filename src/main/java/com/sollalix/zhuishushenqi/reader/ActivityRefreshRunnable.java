/*
 * When run, asks the binder's context to refresh; the context must be a ReaderActivity or the cast
 * fails.
 */
package com.sollalix.zhuishushenqi.reader;

final
class ActivityRefreshRunnable implements Runnable
{
	private PageBinder binder;
	
	ActivityRefreshRunnable(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void run() {
		((ReaderActivity) binder.context).refresh();
	}
}
