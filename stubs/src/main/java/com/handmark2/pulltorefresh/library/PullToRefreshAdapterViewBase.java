/*
 * Stand-in for the pull-to-refresh library (not served by any registry): the common part of the
 * list and grid versions, which tracks the scroll position for the pull and last-item checks.
 */
package com.handmark2.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
    implements AbsListView.OnScrollListener
{
  private AbsListView.OnScrollListener onScrollListener;
  private boolean lastItemVisible;

  public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    getRefreshableView().setOnScrollListener(this);
  }

  public final void setOnScrollListener(AbsListView.OnScrollListener listener)
  {
    onScrollListener = listener;
  }

  @Override
  protected boolean isReadyForPull()
  {
    T view = getRefreshableView();
    if (view.getCount() == 0 || view.getChildCount() == 0)
      return true;
    return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    if (onScrollListener != null)
      onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null)
      onLastItemVisibleListener.a();
    if (onScrollListener != null)
      onScrollListener.onScrollStateChanged(view, scrollState);
  }
}
