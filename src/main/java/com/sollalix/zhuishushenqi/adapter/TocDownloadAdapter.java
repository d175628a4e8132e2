/*
 * Binds source download summaries into rows showing the host name, the number of chapters already
 * read ahead, and a marker that is visible only on the row at selectedPosition (-1 means none).
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.TocDownloadSummary;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

public final class TocDownloadAdapter extends LayoutItemAdapter
{
  private int selectedPosition = -1;

  public TocDownloadAdapter(LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater, R.layout.list_item_resource_download);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    return new int[] { R.id.tv_name, R.id.tv_last_chapter, R.id.resource_list_item_last_select };
  }

  @Override
  protected final void update(int paramInt, Object paramObject)
  {
    TocDownloadSummary localTocDownloadSummary = (TocDownloadSummary)paramObject;
    setText(0, localTocDownloadSummary.getHostName());
    setText(1, "已预读" + localTocDownloadSummary.getCount() + "章");
    if (this.selectedPosition == paramInt)
    {
      setGone(2, false);
      return;
    }
    setGone(2, true);
  }
}
