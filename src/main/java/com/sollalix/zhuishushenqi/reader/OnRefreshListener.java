/*
 * Forwards a reload event from the reader settings to ReaderActivity.refreshReader.
 */
package com.sollalix.zhuishushenqi.reader;

final class OnRefreshListener
  implements ReaderBackgroundRes.ReloadListener
{
  private ReaderActivity activity;

  OnRefreshListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onReload()
  {
    this.activity.refreshReader();
  }
}
