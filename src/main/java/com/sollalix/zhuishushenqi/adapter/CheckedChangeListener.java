/*
 * Forwards a shelf checkbox change to BookShelfAdapter by writing the row's flag and calling
 * updateSelection, unless the adapter is binding.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.widget.CompoundButton;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  private BookShelfAdapter adapter;
  private int position;

  CheckedChangeListener(BookShelfAdapter paramBookShelfAdapter, int paramInt)
  {
    this.adapter = paramBookShelfAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    EventTracker.onBookShelfBatchManageClick(this.adapter.context, "书架批量管理选书按钮点击");
    // The tracking call above runs before this check, so it is recorded even for changes made
    // while the adapter binds.
    if (this.adapter.suppressCheckEvents)
      return;
    this.adapter.selectedFlags[this.position] = paramBoolean;
    this.adapter.updateSelection(this.position);
  }
}
