/*
 * Binds BookRankDetail rows into the list_item_ori_book layout for a LayoutItemAdapter.
 * getChildViewIds lists the child views in order, and update addresses each one by its index in
 * that array. The Resources are cached from the inflater's context to format the follower count
 * and retention ratio strings.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * 书的排行榜适配器
 */
public final class BookRankAdapter extends LayoutItemAdapter
{
  private Resources resources;

  public BookRankAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_ori_book);
    this.resources = inflater.getContext().getResources();
  }

  @Override
  protected final int[] getChildViewIds()
  {
    // Order matters because update refers to these by index; for example, 4 is the retention ratio
    // and 5 its separator.
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count, R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category, R.id.month_tag };
  }

  @Override
  protected final void update(int position, Object item)
  {
    BookRankDetail detail = (BookRankDetail)item;
    ((CoverView)getView(0, CoverView.class)).setImageUrl(detail.getFullCover(), R.drawable.cover_default);
    setText(1, detail.getTitle());
    setText(2, detail.getShortIntro());
    setText(3, this.resources.getString(R.string.follower_count_format, new Object[] { Integer.valueOf(detail.getLatelyFollower()) }));
    setText(4, this.resources.getString(R.string.retention_ratio_format, new Object[] { detail.getRetentionRatio() }));
    // When the retention ratio is null, both its text and its separator are hidden; the text has
    // already been formatted with null as the argument.
    setGone(4, detail.getRetentionRatio() == null);
    setGone(5, detail.getRetentionRatio() == null);
    setText(6, detail.getAuthor());
    setText(7, detail.getCat());
    setGone(8, !detail.isAllowMonthly());
  }
}
