/*
 * Handles the delete button of manage mode by taking a snapshot of the adapter's selection. It
 * either warns that nothing is selected or hands the snapshot to showDeleteSelectedDialog, which
 * builds the confirm and cancel listeners.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks to confirm the removal of the selected books; with nothing selected it only says so.
 */
final class DeleteClickListener
  implements View.OnClickListener
{
  private HomeShelfGridUIFragment fragment;

  DeleteClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A copy, because the adapter's live list is cleared when manage mode ends.
    List<BookShelf> books = new ArrayList<BookShelf>(this.fragment.shelfAdapter.getSelectedBooks());
    // An empty selection stops here with a toast, so no dialog ever opens with nothing to delete.
    if (books.isEmpty())
    {
      ActivityStack.showToast(this.fragment.getActivity(), "请选择要删除的书籍");
      return;
    }
    this.fragment.showDeleteSelectedDialog(books);
  }
}
