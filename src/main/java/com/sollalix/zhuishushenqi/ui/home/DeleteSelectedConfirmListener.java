/*
 * Receives the copied selection from DeleteClickListener through showDeleteSelectedDialog and, on
 * confirm, passes it with the cache checkbox state to deleteBooks.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.ui.RemoveShelfDialogBuilder;

import java.util.List;

/**
 * Confirms taking the selected books off the shelf (with their local cache when the box is
 * ticked) and leaves manage mode.
 */
final class DeleteSelectedConfirmListener
  implements RemoveShelfDialogBuilder.ConfirmWithCacheListener
{
  private HomeShelfGridUIFragment fragment;
  private List<BookShelf> books;

  DeleteSelectedConfirmListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment, List<BookShelf> paramList)
  {
    this.fragment = paramHomeShelfGridUIFragment;
    this.books = paramList;
  }

  @Override
  public final void onConfirm(boolean paramBoolean)
  {
    this.fragment.deleteBooks(this.books, paramBoolean);
    // The books are deleted first. Manage mode is then left only if it is still on, so
    // exitManageMode is never called on a fragment that is already out of it.
    if (this.fragment.isManageMode())
      this.fragment.exitManageMode();
  }
}
