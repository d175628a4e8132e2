/*
 * Handles taps on shelf items by the entry's type: 0 and 2 are books and 3 is the add tile. Other
 * types are handled like books outside manage mode. The same object is handed to readFromBookShelf
 * as the callback that redraws the shelf.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.BookShelfRefreshListener;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.BookShelf;

/**
 * A tap on the shelf: in manage mode it ticks or unticks a book; otherwise it opens the book in
 * its reader (clearing its "updated" mark), and the trailing add tile (type 3) shows the book
 * city.
 */
final class ShelfItemClickListener
  implements AdapterView.OnItemClickListener, BookShelfRefreshListener
{
  private HomeShelfGridUIFragment fragment;

  ShelfItemClickListener(HomeShelfGridUIFragment paramHomeShelfGridUIFragment)
  {
    this.fragment = paramHomeShelfGridUIFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Activity localActivity = this.fragment.getActivity();
    // No activity means the fragment is detached. A position outside the adapter's current count
    // is ignored, so getShelfItem is only asked for indices that exist.
    if ((localActivity == null) || (paramInt < 0) || (paramInt >= this.fragment.shelfAdapter.getCount()))
      return;
    BookShelf localBookShelf = this.fragment.getShelfItem(paramInt);
    // A null entry at a valid position is ignored as well.
    if (localBookShelf == null)
      return;
    int type = localBookShelf.getType();
    // Manage mode is checked before the add tile, so in manage mode a tap never opens the book
    // city.
    if (this.fragment.isManageMode())
    {
      // Only books can be selected; the feed and add tiles ignore taps while managing.
      if ((type == 0) || (type == 2))
        this.fragment.shelfAdapter.toggleSelection(paramInt);
      return;
    }
    if (type == 3)
    {
      // Only a HomeActivity host can switch to the book city; any other host ignores the tap.
      if (localActivity instanceof HomeActivity)
        ((HomeActivity)localActivity).showBookCity();
      return;
    }
    // Any type other than 3 reaches this point outside manage mode, with this listener as the
    // callback whose onRefresh redraws the shelf.
    ZSReaderSDK.get().readFromBookShelf(localActivity, localBookShelf, this);
  }

  /** The opened book lost its "updated" mark, so the shelf is drawn again. */
  @Override
  public final void onRefresh()
  {
    this.fragment.refreshShelf();
  }
}
