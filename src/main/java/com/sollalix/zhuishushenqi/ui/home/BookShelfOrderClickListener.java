/*
 * Hands a click on the shelf-order control to HomeMyFragment.showShelfSortDialog for the fragment
 * given at construction, and holds no other state.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

/**
 * Opens the dialog that chooses the order of the books on the shelf.
 */
final class BookShelfOrderClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  BookShelfOrderClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    HomeMyFragment.showShelfSortDialog(this.fragment);
  }
}
