/*
 * Scroll listener for a post's comment list. It passes every event on to the list's own handlers
 * and, when a touch-scroll begins, posts a FocusClearRunnable to leave the send box.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.widget.AbsListView;

final class ScrollListener
  implements AbsListView.OnScrollListener
{
  final AbsPostActivity activity;

  ScrollListener(AbsPostActivity paramAbsPostActivity)
  {
    this.activity = paramAbsPostActivity;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.activity.commentList.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    this.activity.commentList.onScrollStateChanged(paramAbsListView, paramInt);
    // 1 is the touch-scroll state: leave the send box once the user starts scrolling
    if (paramInt == 1)
    {
      Handler localHandler = new Handler();
      FocusClearRunnable localFocusClearRunnable = new FocusClearRunnable(this);
      // Posting defers the focus change until the current scroll-state dispatch has returned.
      localHandler.post(localFocusClearRunnable);
    }
  }
}
