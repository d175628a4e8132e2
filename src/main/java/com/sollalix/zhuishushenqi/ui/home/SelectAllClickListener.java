/*
 * Sends the manage bar's select-all click to the adapter's toggleSelectAll, which chooses between
 * selecting everything and clearing. This class keeps no selection state of its own.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

/**
 * Selects every book, or clears the selection when every book is already selected.
 */
final class SelectAllClickListener
  implements View.OnClickListener
{
  private HomeShelfGridUIFragment fragment;

  SelectAllClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.shelfAdapter.toggleSelectAll();
  }
}
