/*
 * Runnable that sets the given pager's page index to 0 and then completes the pager's reset, in
 * that order.
 */
package com.sollalix.zhuishushenqi.reader;

final class PagerResetTask implements Runnable {
	
	private ReaderViewPager pager;

	PagerResetTask(ReaderViewPager viewPager) {
		this.pager = viewPager;
	}

	public final void run() {
		ReaderViewPager.setPageIndex(pager, 0);
		pager.completeReset();
	}
}
