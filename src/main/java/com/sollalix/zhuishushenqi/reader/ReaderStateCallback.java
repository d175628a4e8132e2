/*
 * TocTask bound to a Reader that forwards onTocLoaded to the listener's onStart and onTocFailed to
 * its onFinish.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderStateCallback extends Reader.TocTask
{
  private Reader.LoadStateListener listener;

  ReaderStateCallback(Reader paramReader, boolean paramBoolean, Reader.LoadStateListener paramLoadStateListener)
  {
    // Qualified super call creates the inner TocTask for the given Reader and passes the flag
    // through.
    paramReader.super(paramBoolean);
    this.listener = paramLoadStateListener;
  }

  public final void onTocLoaded()
  {
    this.listener.onStart();
  }

  public final void onTocFailed()
  {
    this.listener.onFinish();
  }
}
