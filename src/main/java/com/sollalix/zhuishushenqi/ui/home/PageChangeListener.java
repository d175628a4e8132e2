/*
 * Registered on the home ViewPager. Only onPageSelected is overridden from the simple listener.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar on the page the pager shows, and closes the menu popup when the page changes.
 */
final class PageChangeListener
  extends ViewPager.SimpleOnPageChangeListener
{
  private HomeActivity activity;

  PageChangeListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    this.activity.dismissPopupMenu();
    // When tabLayout is null, only the popup is closed. TabSelectListener covers the other
    // direction, from tab to pager.
    if (this.activity.tabLayout != null)
      this.activity.tabLayout.setCurrentTab(paramInt);
  }
}
