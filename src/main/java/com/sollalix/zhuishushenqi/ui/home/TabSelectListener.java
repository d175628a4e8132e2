/*
 * Receives the tapped tab's index. Passing false to setCurrentItem switches the page without the
 * animation, and PageChangeListener then sets the same tab again.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.flyco.tablayout.a.b_2;

/**
 * Turns the pager to the tab the user tapped, without the page animation.
 */
final class TabSelectListener
  implements b_2
{
  private HomeActivity activity;

  TabSelectListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void a(int paramInt)
  {
    this.activity.viewPager.setCurrentItem(paramInt, false);
  }
}
