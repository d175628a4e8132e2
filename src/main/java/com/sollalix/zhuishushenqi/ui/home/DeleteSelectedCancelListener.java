/*
 * The cancel side of the dialog for removing several books, paired with
 * DeleteSelectedConfirmListener. onCancel does nothing, so no book is deleted and nothing is
 * reset.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;

/**
 * Cancels removing the selected books: manage mode and the selection stay, so the user can change
 * the selection and delete again.
 */
final class DeleteSelectedCancelListener
  implements ConfirmDialogBuilder.CancelListener
{
  private HomeShelfGridUIFragment fragment;

  DeleteSelectedCancelListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onCancel()
  {
  }
}
