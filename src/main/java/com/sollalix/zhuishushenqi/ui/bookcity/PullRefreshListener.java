/*
 * Answers a pull-to-refresh gesture on the book-city WebView by scheduling a reload one second
 * later through ReloadRunnable.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.os.Handler;
import android.webkit.WebView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener
  implements PullToRefreshBase.OnRefreshListener<WebView>
{
  /**
   * Package-visible so that ReloadRunnable can reach the fragment's webView.
   */
  final BookCityWebViewFragment fragment;

  PullRefreshListener(BookCityWebViewFragment bookCityWebViewFragment)
  {
    this.fragment = bookCityWebViewFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<WebView> refreshView)
  {
    // new Handler() binds to the calling thread's looper. The refresh indicator is stopped later,
    // by onPageFinished.
    new Handler().postDelayed(new ReloadRunnable(this), 1000L);
  }
}
