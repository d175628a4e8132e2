/*
 * Carries the one shelf entry chosen for removal from the dialog to
 * HomeShelfGridUIFragment.deleteBook, together with the state of the dialog's cache checkbox.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.ui.RemoveShelfDialogBuilder;

/**
 * Confirms taking one book off the shelf; the ticked box also deletes its local cache.
 */
final class DeleteBookConfirmListener
  implements RemoveShelfDialogBuilder.ConfirmWithCacheListener
{
  private HomeShelfGridUIFragment fragment;
  private BookShelf shelf;

  DeleteBookConfirmListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment, BookShelf paramBookShelf)
  {
    this.fragment = paramHomeShelfGridUIFragment;
    this.shelf = paramBookShelf;
  }

  @Override
  public final void onConfirm(boolean paramBoolean)
  {
    // True also removes the local cache and false keeps it. Unlike the path for selected books,
    // manage mode is not touched here.
    this.fragment.deleteBook(this.shelf, paramBoolean);
  }
}
