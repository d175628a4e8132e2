/*
 * Runnable that calls onLoadEnd on each listener in the reader's listeners collection, in the
 * collection's iteration order.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Iterator;

final class ListenerStopNotifier
  implements Runnable
{
  private Reader reader;

  ListenerStopNotifier(Reader paramReader)
  {
    this.reader = paramReader;
  }

  public final void run()
  {
    Iterator localIterator = this.reader.listeners.iterator();
    while (localIterator.hasNext())
      ((Reader.ReaderListener)localIterator.next()).onLoadEnd();
  }
}
