/*
 * Binds BookSummary search results into list_item_search_result rows. Each row shows the cover,
 * title, a two-colour popularity and retention line, the author and optional labels. Any exception
 * during binding is printed and leaves the row as bound up to that point.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * 搜索结果适配器
 */
public final class SearchResultAdapter extends LayoutItemAdapter
{
  public SearchResultAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_search_result);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    // Indices used below: 3 is the promotion label, 4 is the intro shown for picture content,
    // 5 is the author and 6 the monthly tag.
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.prom_label, R.id.tv_intro, R.id.tv_author, R.id.month_tag };
  }

  @Override
  protected final void update(int position, Object item)
  {
    BookSummary summary = (BookSummary)item;
    try
    {
      ((CoverView)getView(0, CoverView.class)).setImageUrl(summary.getFullCover(), R.drawable.cover_default);
      setText(1, summary.getTitle());
      // Html.fromHtml colours the numbers orange and the labels grey. Retention is shown with one
      // decimal, so 45.27 displays as 45.3%.
      setText(2, Html.fromHtml("<font color='#FC5D33'>" + summary.getLatelyFollower() + "</font><font color= '#b2b2b2'>人气   </font>" + "<font color='#FC5D33'>" + String.format("%.1f%%", new Object[] { Float.valueOf(summary.getRetentionRatio()) }) + "</font><font color= '#b2b2b2'>读者留存</font>"));
      // The promotion label shows only when the promotion link is non-null and non-empty.
      boolean noPromLink = TextUtils.isEmpty(summary.getPromLink());
      // The constant is compared first, so a null content type counts as not picture.
      boolean isPicture = "picture".equals(summary.getContentType());
      setGone(3, noPromLink);
      setGone(4, !isPicture);
      setText(5, summary.getAuthor());
      setGone(6, !summary.isAllowMonthly());
      return;
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }
}
