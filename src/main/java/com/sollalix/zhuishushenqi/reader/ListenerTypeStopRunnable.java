/*
 * Runnable that asks the Type for its listener on the given Reader and calls onLoadEnd on it; a
 * null listener is skipped.
 */
package com.sollalix.zhuishushenqi.reader;

final class ListenerTypeStopRunnable
  implements Runnable
{
  private Reader reader;
  private Reader.Type type;

  ListenerTypeStopRunnable(Reader paramReader, Reader.Type paramType)
  {
    this.reader = paramReader;
    this.type = paramType;
  }

  public final void run()
  {
    Reader.ReaderListener localReaderListener = this.type.getListener(this.reader);
    if (localReaderListener != null)
      localReaderListener.onLoadEnd();
  }
}
