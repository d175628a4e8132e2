/*
 * Click listener of the shelf sort dialog on the "my" page, built with HomeMyFragment.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

/**
 * The sort dialog's choice: closes the dialog and applies the picked index as SortChangeListener
 * does (shown, saved under "key_shelf_sort", shelf reloaded).
 */
final class ShelfSortSelectListener
  implements DialogInterface.OnClickListener
{
  private HomeMyFragment fragment;

  ShelfSortSelectListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramDialogInterface != null)
      paramDialogInterface.dismiss();
    // Only an index inside shelfSortOptions is applied; with three options, -1 or 3 is ignored. A
    // new SortChangeListener handles each pick, so no sort state is kept here.
    if ((paramInt >= 0) && (paramInt < this.fragment.shelfSortOptions.length))
      new SortChangeListener(this.fragment).onReport(paramInt);
  }
}
