/*
 * Runnable that sets the pager's page index to 0 through setPageIndex, then calls updatePages on
 * the pager.
 */
package com.sollalix.zhuishushenqi.reader;

final class PagerResetRunnable
  implements Runnable
{
  private VerticalViewPager pager;

  PagerResetRunnable(VerticalViewPager paramVerticalViewPager)
  {
    this.pager = paramVerticalViewPager;
  }

  public final void run()
  {
    VerticalViewPager.setPageIndex(this.pager, 0);
    this.pager.updatePages();
  }
}
