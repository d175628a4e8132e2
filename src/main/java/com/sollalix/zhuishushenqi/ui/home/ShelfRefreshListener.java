/*
 * Bridges the pull-to-refresh library's callback on the shelf's GridView to the fragment.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.widget.GridView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the shelf down checks the books for updates (or syncs the cloud shelf when signed in).
 */
final class ShelfRefreshListener
  implements PullToRefreshBase.OnRefreshListener<GridView>
{
  private HomeShelfGridUIFragment fragment;

  ShelfRefreshListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase)
  {
    // The library view passed in is not used; all the work is done in the fragment's
    // onPullToRefresh.
    this.fragment.onPullToRefresh();
  }
}
