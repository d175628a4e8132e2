/*
 * Runnable that calls onTocFailed on the stored TocTask, so that call can be posted to another
 * thread.
 */
package com.sollalix.zhuishushenqi.reader;

final class CallbackEndRunnable
  implements Runnable
{
  private Reader.TocTask callback;

  CallbackEndRunnable(Reader.TocTask paramTocTask)
  {
    this.callback = paramTocTask;
  }

  public final void run()
  {
    this.callback.onTocFailed();
  }
}
