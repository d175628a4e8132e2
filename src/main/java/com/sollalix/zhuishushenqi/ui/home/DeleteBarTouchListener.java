/*
 * Ties the delete bar's touch handling to the manage state of the shelf fragment it was built
 * with.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * The delete bar takes every touch on itself, so a tap between its buttons does not fall through
 * to the book under it.
 */
final class DeleteBarTouchListener
  implements View.OnTouchListener
{
  private HomeShelfGridUIFragment fragment;

  DeleteBarTouchListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // True consumes the touch only while manage mode is on. Outside manage mode it returns false,
    // so the touch goes on to the bar's normal handling.
    return this.fragment.isManageMode();
  }
}
