/*
 * Forwards the shelf's more button to showPopupMenu of the HomeActivity that holds the fragment.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.view.View;

/**
 * Opens the home menu popup (sync, theme, ...) of the activity that holds the shelf.
 */
final class MoreButtonClickListener
  implements View.OnClickListener
{
  private HomeShelfGridUIFragment fragment;

  MoreButtonClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Activity localActivity = this.fragment.getActivity();
    // A detached fragment has a null activity, which fails instanceof, as does a host other than
    // HomeActivity. In both cases the click is ignored.
    if (localActivity instanceof HomeActivity)
      ((HomeActivity)localActivity).showPopupMenu();
  }
}
