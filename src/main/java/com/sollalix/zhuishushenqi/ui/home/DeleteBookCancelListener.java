/*
 * Supplies the cancel action of the single-book removal dialog and is built with the shelf
 * fragment. onCancel leaves the shelf and the manage state exactly as they were.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.ConfirmDialogBuilder;

/**
 * Cancels taking one book off the shelf: the dialog closes itself and the book stays, so there is
 * nothing to undo.
 */
final class DeleteBookCancelListener
  implements ConfirmDialogBuilder.CancelListener
{
  private HomeShelfGridUIFragment fragment;

  DeleteBookCancelListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onCancel()
  {
  }
}
