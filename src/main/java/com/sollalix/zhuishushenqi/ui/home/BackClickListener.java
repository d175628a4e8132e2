/*
 * Fetches the fragment's activity at click time and calls its onBackPressed; what happens next
 * depends on that activity's back handling.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.view.View;

/**
 * The shelf's back arrow acts as the back key: it leaves manage mode first, otherwise it leaves
 * the home screen.
 */
final class BackClickListener
  implements View.OnClickListener
{
  private HomeShelfGridUIFragment fragment;

  BackClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Activity localActivity = this.fragment.getActivity();
    // A fragment no longer attached has no activity, and the click is ignored.
    if (localActivity != null)
      localActivity.onBackPressed();
  }
}
