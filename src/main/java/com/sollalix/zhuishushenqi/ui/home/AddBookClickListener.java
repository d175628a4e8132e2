/*
 * On click, asks the fragment for its activity and calls showBookCity on it only when that
 * activity is a HomeActivity.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.view.View;

/**
 * The empty shelf's "add books" button: books are found in the book city, so its tab is shown.
 */
final class AddBookClickListener
  implements View.OnClickListener
{
  private HomeShelfGridUIFragment fragment;

  AddBookClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Activity localActivity = this.fragment.getActivity();
    // When the fragment is detached or hosted by another activity, the click does nothing.
    if (localActivity instanceof HomeActivity)
      ((HomeActivity)localActivity).showBookCity();
  }
}
