/*
 * On a long press, passes the entry's toc id to the activity's confirmDelete. It uses the same
 * header offset as the tap listener and skips null entries.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.TocDownloadSummary;

final class LocalChapterItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  private LocalChapterListActivity activity;

  LocalChapterItemLongClickListener(LocalChapterListActivity paramLocalChapterListActivity)
  {
    this.activity = paramLocalChapterListActivity;
  }

  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i = paramInt - this.activity.listView.getHeaderViewsCount();
    if (i >= 0)
    {
      TocDownloadSummary localTocDownloadSummary = (TocDownloadSummary)this.activity.adapter.getItem(i);
      if (localTocDownloadSummary != null)
        this.activity.confirmDelete(localTocDownloadSummary.getTocId());
    }
    // Returning true consumes the long press even for headers or null entries, so the list does
    // not also report a normal click.
    return true;
  }
}
