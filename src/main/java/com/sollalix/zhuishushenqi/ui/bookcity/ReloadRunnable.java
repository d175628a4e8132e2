/*
 * Reloads the fragment's WebView when run. PullRefreshListener posts it with a one-second delay
 * after a pull.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

final class ReloadRunnable
  implements Runnable
{
  private PullRefreshListener listener;

  ReloadRunnable(PullRefreshListener refreshListener)
  {
    this.listener = refreshListener;
  }

  @Override
  public final void run()
  {
    this.listener.fragment.webView.reload();
  }
}
