/*
 * Runnable that calls onTocLoaded on the stored TocTask, so that call can be posted to another
 * thread.
 */
package com.sollalix.zhuishushenqi.reader;

final class CallbackStartRunnable
  implements Runnable
{
  private Reader.TocTask callback;

  CallbackStartRunnable(Reader.TocTask paramTocTask)
  {
    this.callback = paramTocTask;
  }

  public final void run()
  {
    this.callback.onTocLoaded();
  }
}
