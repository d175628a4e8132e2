/*
 * Runnable that calls onLoadStart on each listener in the reader's listeners collection, in the
 * collection's iteration order.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Iterator;

final class ListenerStartNotifier
  implements Runnable
{
  private Reader reader;

  ListenerStartNotifier(Reader paramReader)
  {
    this.reader = paramReader;
  }

  public final void run()
  {
    Iterator localIterator = this.reader.listeners.iterator();
    while (localIterator.hasNext())
      ((Reader.ReaderListener)localIterator.next()).onLoadStart();
  }
}
