/*
 * Binds search results to rows. setData swaps the list, update fills each row's views by their
 * index in getChildViewIds, and markKeyword turns the title into HTML that highlights the searched
 * word.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The book results of a search: cover, title with the searched word marked in red, author and
 * category, short intro, and the promotion and VIP marks.
 */
public final class SearchResultAdapter2 extends LayoutItemAdapter<BookSummary>
{
  private String keyword;

  public SearchResultAdapter2(Context context, List<BookSummary> books, String keyword)
  {
    super(context, R.layout.list_item_search_result);
    this.keyword = keyword;
    setData(books);
  }

  /** Replaces the results; null counts as none. */
  public final void setData(List<BookSummary> books)
  {
    // A null list becomes an empty one, so the adapter always holds a list.
    setItems(books == null ? new ArrayList<BookSummary>() : books);
  }

  /** The result at the position, or null outside the list. */
  public final BookSummary getSummary(int position)
  {
    // Positions below 0, or at the count or beyond, give null: with 3 results, position 3 returns
    // null.
    if ((position < 0) || (position >= getCount()))
      return null;
    return getItem(position);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.prom_label, R.id.tv_intro, R.id.month_tag };
  }

  @Override
  protected final void update(int position, BookSummary summary)
  {
    if (summary == null)
      return;
    try
    {
      ((CoverView)getView(0, CoverView.class)).setImageUrl(summary.getFullCover(), R.drawable.cover_default);
      setText(1, Html.fromHtml(markKeyword(summary.getTitle())));
      StringBuilder info = new StringBuilder();
      if (!TextUtils.isEmpty(summary.getAuthor()))
        info.append(summary.getAuthor());
      // The separator is added only after an author. Author A and category B give "A | B", and a
      // category alone gives "B".
      if (!TextUtils.isEmpty(summary.getCat()))
        info.append(info.length() > 0 ? " | " : "").append(summary.getCat());
      setText(2, info.toString());
      // The promotion label is hidden when there is no promotion link, and the VIP tag when
      // monthly reading is not allowed.
      setGone(3, TextUtils.isEmpty(summary.getPromLink()));
      setText(4, summary.getShortIntro() == null ? "" : summary.getShortIntro());
      setGone(5, !summary.isAllowMonthly());
    }
    catch (Exception e)
    {
      // A failure while binding is only printed, which leaves the row partly filled without
      // breaking the list.
      e.printStackTrace();
    }
  }

  /** The title as HTML with every occurrence of the searched word in red. */
  private String markKeyword(String title)
  {
    // Title and keyword are both HTML-escaped before the replace. That lets the keyword match the
    // escaped title and stops text such as "<" from becoming markup. The match is literal and
    // case-sensitive.
    String safeTitle = TextUtils.htmlEncode(title == null ? "" : title);
    if (TextUtils.isEmpty(this.keyword))
      return safeTitle;
    String safeKeyword = TextUtils.htmlEncode(this.keyword);
    return safeTitle.replace(safeKeyword, "<font color='#EE4745'>" + safeKeyword + "</font>");
  }
}
