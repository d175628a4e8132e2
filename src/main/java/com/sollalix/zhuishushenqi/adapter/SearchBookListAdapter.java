/*
 * Binds search-result book lists (SearchListModel.BookList) into list_item_search_list_result
 * rows: title, book and collector counts, description, up to three covers and a quality flag. When
 * the title has highlight terms, the plain title set first is replaced by the highlighted version
 * from UserManager.highlight. Binding errors are printed and leave the row partly filled rather
 * than failing the list.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * 搜索书单适配器
 */
public final class SearchBookListAdapter extends LayoutItemAdapter
{
  public SearchBookListAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_search_list_result);
  }

  @Override
  protected final int[] getChildViewIds()
  {
    // Indices 5 and 6 are the extra covers and 4 is the quality flag; update addresses views by
    // these positions.
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_intro, R.id.qulity_flag, R.id.iv_cover2, R.id.iv_cover3 };
  }

  @Override
  protected final void update(int position, Object item)
  {
    SearchListModel.BookList bookList = (SearchListModel.BookList)item;
    try
    {
      setText(1, bookList.getTitle());
      // Example: 12 books and 340 collectors render as "12本  |  340收藏".
      setText(2, String.format("%d本  |  %d收藏", new Object[] { Integer.valueOf(bookList.getBookCount()), Integer.valueOf(bookList.getCollectorCount()) }));
      setText(3, bookList.getDesc());
      String[] covers = bookList.getCovers();
      // Three or more cover ids fill the first three image views. With fewer, or none, the single
      // main cover is used and the other two image views are hidden.
      if ((covers != null) && (covers.length > 2))
      {
        ((CoverView)getView(0, CoverView.class)).setImageUrl(bookList.getFullCover(covers[0]), R.drawable.cover_default);
        ((CoverView)getView(5, CoverView.class)).setImageUrl(bookList.getFullCover(covers[1]), R.drawable.cover_default);
        ((CoverView)getView(6, CoverView.class)).setImageUrl(bookList.getFullCover(covers[2]), R.drawable.cover_default);
        setGone(5, false);
        setGone(6, false);
      }
      else
      {
        ((CoverView)getView(0, CoverView.class)).setImageUrl(bookList.getFullCover(), R.drawable.cover_default);
        setGone(5, true);
        setGone(6, true);
      }
      if (bookList.getIsDistillate())
      {
        setGone(4, false);
      }
      else
      {
        setGone(4, true);
      }
      try
      {
        // 高亮标题中的搜索关键字
        String[] highlights = bookList.getHighlight().getTitle();
        // Missing or empty highlight terms keep the plain title set above.
        if ((highlights != null) && (highlights.length > 0)) {
          setText(1, UserManager.highlight(bookList.getTitle(), highlights));
        }
      }
      catch (Exception e)
      {
        // A failure here, such as a null highlight object, loses only the highlighting, because
        // the rest of the row is already bound.
        e.printStackTrace();
        return;
      }
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }
}
