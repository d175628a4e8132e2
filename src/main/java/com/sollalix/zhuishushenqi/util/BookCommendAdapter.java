/*
 * Pager adapter showing one recommended book per page with its cover, title, author and recent
 * follower count. Each page view is inflated once per index and cached in itemViews, so returning
 * to a page rebinds the same view, while destroyItem only detaches it from the pager. The page
 * view itself serves as the pager's key object, and indexOfView maps a view back to its position.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.List;

public class BookCommendAdapter extends PagerAdapter
  implements View.OnClickListener
{
  Context context;
  private List<BookRankDetail> books;
  /**
   * One slot per book, filled lazily by instantiateItem; its length is fixed to the list size at
   * construction.
   */
  private View[] itemViews;
  /**
   * These binding fields are overwritten on every instantiateItem call, so they point at the most
   * recently bound page, not necessarily the visible one.
   */
  private CoverView coverView;
  private TextView titleView;
  private TextView authorView;
  private TextView latelyFollowerView;

  public BookCommendAdapter(Context paramContext, List<BookRankDetail> paramList)
  {
    this.context = paramContext;
    this.books = paramList;
    if (this.books != null)
      this.itemViews = new View[this.books.size()];
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // Inflate only on first use of this index; later calls reuse the cached view.
    if (this.itemViews[paramInt] == null)
    {
      this.itemViews[paramInt] = View.inflate(paramViewGroup.getContext(), R.layout.commend_books_layout, null);
    }
    // Bind to the views of this page, which may have been inflated earlier
    View localView = this.itemViews[paramInt];
    this.coverView = ((CoverView)localView.findViewById(R.id.book_cover));
    this.titleView = ((TextView)localView.findViewById(R.id.title_tv));
    this.authorView = ((TextView)localView.findViewById(R.id.auther_tv));
    this.latelyFollowerView = ((TextView)localView.findViewById(R.id.latelyFollower_tv));
    localView.findViewById(R.id.state_tv);
    BookRankDetail localBookRankDetail = this.books.get(paramInt);
    // The cover path from the book is appended to the API's image base URL.
    this.coverView.setImageUrl(ApiService.IMAGE_BASE_URL + localBookRankDetail.getCover(), R.drawable.cover_default);
    this.titleView.setText(localBookRankDetail.getTitle());
    this.authorView.setText(localBookRankDetail.getAuthor());
    this.latelyFollowerView.setText(String.valueOf(localBookRankDetail.getLatelyFollower()));
    // The listener is replaced on every bind so it always refers to the book at this index.
    this.itemViews[paramInt].setOnClickListener(new BookClickListener(this, localBookRankDetail));
    // Re-adding a cached view works only because destroyItem removed it earlier; a view that still
    // has a parent cannot be added again.
    paramViewGroup.addView(this.itemViews[paramInt]);
    return this.itemViews[paramInt];
  }

  @Override
  public int getCount()
  {
    return this.books.size();
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the page view itself, so reference identity is the correct match.
    return paramView == paramObject;
  }

  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // Detach only; the view stays in itemViews for reuse.
    paramViewGroup.removeView(this.itemViews[paramInt]);
  }

  /**
   * Linear scan with equals over the cached views, skipping slots not yet inflated; returns -1
   * when the view is not one of this adapter's pages.
   */
  public final int indexOfView(View paramView)
  {
    for (int i = 0; i < this.itemViews.length; i++)
      if ((this.itemViews[i] != null) && (this.itemViews[i].equals(paramView)))
        return i;
    return -1;
  }

  @Override
  public void onClick(View paramView)
  {
  }
}
