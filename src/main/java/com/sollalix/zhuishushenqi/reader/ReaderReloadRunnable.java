/*
 * Runnable that calls refreshReader on the binder's activity; the activity must be a
 * ReaderActivity, or the cast fails.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderReloadRunnable
  implements Runnable
{
  private PageBinder binder;

  ReaderReloadRunnable(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  public final void run()
  {
    ((ReaderActivity)this.binder.activity).refreshReader();
  }
}
