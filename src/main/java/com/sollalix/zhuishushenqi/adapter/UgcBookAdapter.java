/*
 * Binds user-created book lists (UGCBookListRoot.UGCBook) into list_item_ugc_book rows, choosing
 * between two layouts by isDraft. Drafts show only the book count, the update time and one of two
 * publish labels. Published lists show book and collector counts and the author, with the time and
 * both labels hidden. A null item leaves the row untouched.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * ugc 书单布局适配器
 */
public final class UgcBookAdapter extends LayoutItemAdapter
{
  /**
   * Positional format with one argument, so 5 becomes 共5本.
   */
  private String bookCountFormat = "共%1$d本";
  /**
   * Example: 10 books and 3 collectors give 共10本  |  3收藏.
   */
  private String countFormat = "共%1$d本  |  %2$d收藏";

  public UgcBookAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_ugc_book);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    return new int[] { R.id.cover, R.id.title, R.id.message_count, R.id.author, R.id.desc, R.id.updated, R.id.can_published, R.id.cannot_published };
  }

  @Override
  protected final void update(int position, Object item)
  {
    UGCBookListRoot.UGCBook book = (UGCBookListRoot.UGCBook)item;
    if (book != null)
    {
      ((CoverView)getView(0, CoverView.class)).setImageUrl(book.getFullCover(), R.drawable.cover_default);
      setText(1, book.getTitle());
      setText(4, book.getDesc());
      if (book.isDraft())
      {
        setText(2, String.format(this.bookCountFormat, new Object[] { Integer.valueOf(book.getBookCount()) }));
        setGone(3, true);
        setText(5, DateUtil.formatTime(book.getUpdated()));
        setGone(5, false);
        // 草稿满 8 本时显示可发布
        if (book.getBookCount() >= 8)
        {
          // Exactly 8 books already counts, so index 6 shows and 7 hides; at 7 books it is the
          // reverse.
          setGone(6, false);
          setGone(7, true);
          return;
        }
        setGone(6, true);
        setGone(7, false);
        return;
      }
      // Every view toggled in the draft branch is reset here as well, which a recycled row that
      // last showed a draft needs.
      setText(2, String.format(this.countFormat, new Object[] { Integer.valueOf(book.getBookCount()), Integer.valueOf(book.getCollectorCount()) }));
      setText(3, book.getAuthor());
      setGone(3, false);
      setGone(5, true);
      setGone(6, true);
      setGone(7, true);
    }
  }
}
