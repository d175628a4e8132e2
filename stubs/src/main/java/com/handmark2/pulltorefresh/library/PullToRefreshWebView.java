/*
 * Stand-in for the pull-to-refresh library (not served by any registry): a pull-to-refresh layout
 * around a WebView; a pull is possible while the page is scrolled to its top.
 */
package com.handmark2.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView>
{
  public PullToRefreshWebView(Context context)
  {
    super(context, null);
  }

  public PullToRefreshWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected WebView createRefreshableView(Context context, AttributeSet attrs)
  {
    return new WebView(context, attrs);
  }

  @Override
  protected boolean isReadyForPull()
  {
    return getRefreshableView().getScrollY() == 0;
  }
}
