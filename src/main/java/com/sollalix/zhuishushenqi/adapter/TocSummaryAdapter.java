/*
 * Binds table-of-contents sources into rows showing the host, the update time, an update icon, the
 * last chapter and a selection marker. Sources updated less than an hour ago get a red time and
 * icon level 1. setSelectedPosition does not redraw, so the marker moves only when rows are next
 * bound.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

import java.util.Date;

public final class TocSummaryAdapter extends LayoutItemAdapter
{
  private final int normalColor;
  private int selectedPosition = -1;
  private final int updatedColor;

  public TocSummaryAdapter(LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater, R.layout.list_item_resource);
    Resources localResources = paramLayoutInflater.getContext().getResources();
    this.normalColor = localResources.getColor(R.color.third_text_normal);
    // Both colors are read once here, so later theme changes do not reach rows already built.
    this.updatedColor = localResources.getColor(R.color.deprecated_red);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    // The order fixes the indices in update: 0 host, 1 time, 2 icon, 3 last chapter, 4 marker.
    return new int[] { R.id.tv_name, R.id.tv_updated, R.id.iv_ic_updated, R.id.tv_last_chapter, R.id.resource_list_item_last_select };
  }

  @Override
  protected final void update(int paramInt, Object paramObject)
  {
    TocSummary localTocSummary = (TocSummary)paramObject;
    setText(0, localTocSummary.getHost());
    setText(1, DateUtil.formatDate(localTocSummary.getUpdated()));
    // highlight sources updated within the last hour
    if (new Date().getTime() - localTocSummary.getUpdated().getTime() < 3600000L)
    {
      // Image level 1 selects the updated look of the icon, and level 0 the normal one.
      getView(1, TextView.class).setTextColor(this.updatedColor);
      getView(2, ImageView.class).setImageLevel(1);
    }
    else
    {
      getView(1, TextView.class).setTextColor(this.normalColor);
      getView(2, ImageView.class).setImageLevel(0);
    }
    setText(3, localTocSummary.getLastChapter());
    if (this.selectedPosition == paramInt)
    {
      setGone(4, false);
      return;
    }
    setGone(4, true);
  }

  /**
   * Only stores the position. The caller must call notifyDataSetChanged for the marker to move.
   */
  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
  }
}
