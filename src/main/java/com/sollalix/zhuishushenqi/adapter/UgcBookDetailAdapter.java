/*
 * Binds one entry of a book list detail (UGCBookDetail.UGCBookContainer) into
 * list_item_ugcbook_detail. It shows the curator comment in quotes, then the book's title,
 * follower count, cover, author, word count and category. Book fields are bound only when the
 * container holds a book; a null book leaves those views as they were.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * 书单详情中的书籍适配器
 */
public final class UgcBookDetailAdapter extends LayoutItemAdapter
{
  public UgcBookDetailAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_ugcbook_detail);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    return new int[] { R.id.title, R.id.message_count, R.id.desc, R.id.avatar, R.id.author, R.id.message_textcount, R.id.message_textunit, R.id.desc_layout, R.id.message_separate, R.id.message_category, R.id.month_tag };
  }

  @Override
  protected final void update(int position, Object item)
  {
    UGCBookDetail.UGCBookContainer container = (UGCBookDetail.UGCBookContainer)item;
    // Whitespace-only comments count as empty, so trim is needed before the length check; an empty
    // comment hides the whole comment block at index 7.
    if ((container.getComment() != null) && (container.getComment().trim().length() > 0))
    {
      setText(2, "“" + container.getComment() + "”");
      setGone(7, false);
    }
    else
    {
      setGone(7, true);
    }
    UGCBookDetail.UGCBookContainer.UGCBookItem book = container.getBook();
    if (book != null)
    {
      setGone(10, !book.isAllowMonthly());
      setText(0, book.getTitle());
      setText(1, String.valueOf(book.getLatelyFollower()));
      ((CoverView)getView(3, CoverView.class)).setImageUrl(book.getFullCover(), R.drawable.cover_default);
      setText(4, book.getAuthor());
      long wordCount = book.getWordCount();
      if (wordCount > 0L)
      {
        // 按字数大小换算显示单位
        String unit = " 字";
        // Example: integer division makes 123456 into 12 万字, 5000 into 50 百字, and 80 stays 80 字.
        // The tests are strict, so exactly 10000 becomes 100 百字 and exactly 100 stays 100 字.
        if (wordCount > 10000L)
        {
          wordCount /= 10000L;
          unit = " 万字";
        }
        else if (wordCount > 100L)
        {
          wordCount /= 100L;
          unit = " 百字";
        }
        setText(5, "" + wordCount);
        setText(6, unit);
        setGone(5, true);
        setGone(6, true);
        setGone(8, true);
      }
      else
      {
        setGone(5, true);
        setGone(6, true);
        setGone(8, true);
      }
      try
      {
        if (book.getCat() != null)
        {
          String category;
          // A non-empty major category shows the minor category; otherwise the cat value is shown,
          // or _ when that is empty.
          if (!book.getMajorCate().isEmpty())
          {
            book.getMajorCate();
            category = book.getMinorCate();
          }
          else
          {
            category = !book.getCat().isEmpty() ? book.getCat() : "_";
          }
          setText(9, category);
        }
      }
      catch (Exception e)
      {
        // A null major category throws inside the try and is only printed, which leaves index 9
        // unchanged.
        e.printStackTrace();
      }
    }
  }
}
