/*
 * List adapter over read-history entries that shows the cover, book name, author, last chapter and
 * last read time. It keeps the caller's list by reference, so the caller must notify after
 * changing it. Row views are reused through a holder stored as the view tag.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;

public final class ReadHistoryAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Shared across calls and valid only within the getView that set it.
   */
  private ReadHistoryViewHolder holder;
  /**
   * The caller's list, not a copy.
   */
  private ArrayList<ReadHistoryInfo> items;

  public ReadHistoryAdapter(Context paramContext, ArrayList<ReadHistoryInfo> paramArrayList)
  {
    this.context = paramContext;
    this.items = paramArrayList;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  /**
   * Every row reports id 0, so ids cannot tell rows apart.
   */
  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated with no parent, and its holder is stored as the tag. Recycled rows
    // read the holder back from the tag.
    if (paramView == null)
    {
      paramView = View.inflate(this.context, R.layout.readhistory_info_content, null);
      this.holder = new ReadHistoryViewHolder();
      this.holder.cover = ((CoverView)paramView.findViewById(R.id.read_history_cover));
      this.holder.bookName = ((TextView)paramView.findViewById(R.id.read_history_bookName));
      this.holder.authorName = ((TextView)paramView.findViewById(R.id.read_history_authorName));
      this.holder.lastChapter = ((TextView)paramView.findViewById(R.id.read_history_lastChapter));
      this.holder.lastDate = ((TextView)paramView.findViewById(R.id.read_history_lastDate));
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((ReadHistoryViewHolder)paramView.getTag());
    }
    // Each field is read straight from the entry at this position, so the list must not shrink
    // while the view is being drawn.
    this.holder.cover.setImageUrl(this.items.get(paramInt).getBook_Cover_Url());
    this.holder.bookName.setText(this.items.get(paramInt).getBook_Name());
    this.holder.authorName.setText(this.items.get(paramInt).getAuthor_Name());
    this.holder.lastChapter.setText("阅读到: " + this.items.get(paramInt).getLast_ChapterTitle());
    this.holder.lastDate.setText("上次阅读时间：" + this.items.get(paramInt).getLast_Date());
    return paramView;
  }

  static final class ReadHistoryViewHolder
  {
    TextView authorName;
    TextView bookName;
    CoverView cover;
    TextView lastChapter;
    TextView lastDate;
  }
}
