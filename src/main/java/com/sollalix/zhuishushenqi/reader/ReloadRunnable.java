/*
 * Wraps the binder's reload so it can run wherever a Runnable is accepted.
 */
package com.sollalix.zhuishushenqi.reader;

final
class ReloadRunnable implements Runnable
{
	private PageBinder binder;
	
	ReloadRunnable(PageBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void run() {
		binder.reload();
	}
}
