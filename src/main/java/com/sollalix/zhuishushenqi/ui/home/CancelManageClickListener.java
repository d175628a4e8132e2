/*
 * Forwards a click to exitManageMode of the grid fragment it was built with, which is the same
 * call DeleteSelectedConfirmListener makes after a confirmed delete.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

/**
 * Leaves the shelf's manage mode and drops the selection.
 */
final class CancelManageClickListener
  implements View.OnClickListener
{
  private HomeShelfGridUIFragment fragment;

  CancelManageClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.exitManageMode();
  }
}
