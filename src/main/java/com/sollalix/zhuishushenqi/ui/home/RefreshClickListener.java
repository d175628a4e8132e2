/*
 * A tap opens the user-info editing screen through the fragment's static openModifyUserInfo
 * helper. No login check is made here.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  RefreshClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    HomeMyFragment.openModifyUserInfo(this.fragment);
  }
}
