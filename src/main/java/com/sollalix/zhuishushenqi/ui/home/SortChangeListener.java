/*
 * Applies a bookshelf sort choice from the report dialog. A new index updates the fragment's index
 * and label, is saved under key_shelf_sort, and is announced with a BookReadEvent on the bus.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.event.BookReadEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.ui.ReportDialog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class SortChangeListener
  implements ReportDialog.OnReportListener
{
  private HomeMyFragment fragment;

  SortChangeListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onReport(int paramInt)
  {
    // Picking the current option again changes nothing and posts no event.
    if (this.fragment.shelfSortIndex != paramInt)
    {
      this.fragment.shelfSortIndex = paramInt;
      this.fragment.shelfSortValue.setText(this.fragment.shelfSortOptions[paramInt]);
      SharedPreferencesUtil.put(this.fragment.getActivity(), "key_shelf_sort", this.fragment.shelfSortIndex);
      BusProvider.getInstance().post(new BookReadEvent());
    }
  }
}
