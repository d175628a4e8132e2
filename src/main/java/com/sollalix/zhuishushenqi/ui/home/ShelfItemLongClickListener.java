/*
 * Handles long presses on the shelf by entry type. The return value tells the grid whether the
 * press was consumed.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookShelf;

/**
 * A long press on a book offers its options (details, pin, download, feed, delete, manage); a
 * long press on the feed tile starts manage mode; the add tile has no long press.
 */
final class ShelfItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  private HomeShelfGridUIFragment fragment;

  ShelfItemLongClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // If the fragment is detached or the position is out of range, the press is not consumed.
    if ((this.fragment.getActivity() == null) || (paramInt < 0) || (paramInt >= this.fragment.shelfAdapter.getCount()))
      return false;
    BookShelf localBookShelf = this.fragment.getShelfItem(paramInt);
    if (localBookShelf == null)
      return false;
    // Books of type 0 or 2 get the options dialog. Its labels come from
    // ShelfOptionClickListener.options for this exact entry, so the dialog and the later click
    // agree.
    if ((localBookShelf.getType() == 0) || (localBookShelf.getType() == 2))
    {
      this.fragment.showShelfOptionsDialog(ShelfOptionClickListener.options(this.fragment, localBookShelf), localBookShelf);
      return true;
    }
    // The add tile returns false, so its press is not consumed.
    if (localBookShelf.getType() == 3)
      return false;
    // Every other type enters manage mode and consumes the press.
    this.fragment.enterManageMode();
    return true;
  }
}
