/*
 * Backs a chapter picker for downloading, with one row per chapter link from
 * CartoonChapterManager, each marking free chapters and coloured by download state from
 * CartoonDownloader. Rows whose images are already stored look solid, chapters queued as pending
 * look red, and the rest look plain. Each row gets a ChapterClickListener, which toggles the
 * chapter's pending state, reports the summed part size through sizeListener and asks this adapter
 * to redraw.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ChapterLink;

public final class CartoonChapterAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Must be set before any row is clicked, because ChapterClickListener calls it after every
   * toggle.
   */
  public OnTotalSizeListener sizeListener;
  String sourceId;
  String bookId;
  ChapterLink[] chapterLinks;

  public CartoonChapterAdapter(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.sourceId = paramString2;
    this.bookId = paramString1;
    // The first string is the book id, the second the source id; links are read once here and
    // getCount, getView and the click listener all index into this array.
    this.chapterLinks = CartoonChapterManager.getInstance().getChapterLinks();
  }

  public final int getCount()
  {
    // Reports no rows if the chapter manager returned no links, as getView also checks for null.
    if (this.chapterLinks == null)
      return 0;
    return this.chapterLinks.length;
  }

  public final Object getItem(int paramInt)
  {
    // Callers must pass a position below getCount.
    return this.chapterLinks[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ChapterViewHolder localChapterViewHolder;
    // Recycled rows reuse the holder stored in their tag; a new row inflates the layout once and
    // caches its views.
    if (paramView == null)
    {
      localChapterViewHolder = new ChapterViewHolder();
      View localView2 = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
      localChapterViewHolder.rootView = localView2;
      localChapterViewHolder.freeFlag = ((ImageView)localView2.findViewById(R.id.download_free_flag));
      localChapterViewHolder.downloadingFlag = ((ImageView)localView2.findViewById(R.id.downloading_flag));
      localChapterViewHolder.pauseButton = ((ImageView)localView2.findViewById(R.id.pause_btn));
      localChapterViewHolder.titleText = ((TextView)localView2.findViewById(R.id.tv_gridView_item));
      localView2.setTag(localChapterViewHolder);
    }
    else
    {
      localChapterViewHolder = (ChapterViewHolder)paramView.getTag();
    }
    if (this.chapterLinks != null)
    {
      ChapterLink localChapterLink = this.chapterLinks[paramInt];
      int j;
      // 8 is GONE and 0 is VISIBLE, so the free flag shows only on non-VIP chapters.
      if (localChapterLink.isVip())
        j = 8;
      else
        j = 0;
      localChapterViewHolder.freeFlag.setVisibility(j);
      localChapterViewHolder.downloadingFlag.setVisibility(8);
      // Titles number from one: position 0 shows 1.
      localChapterViewHolder.titleText.setText("第" + (1 + paramInt) + "话");
      // Saved so ChapterClickListener can find the chapter from the clicked view's tag.
      localChapterViewHolder.position = paramInt;
      CartoonDownloader.getInstance();
      // Stored chapters hide every flag with INVISIBLE (4), which keeps their layout space.
      if (CartoonDownloader.imageExists(this.bookId, ""+paramInt))
      {
        localChapterViewHolder.downloadingFlag.setVisibility(8);
        localChapterViewHolder.rootView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
        localChapterViewHolder.freeFlag.setVisibility(4);
        localChapterViewHolder.pauseButton.setVisibility(4);
        localChapterViewHolder.downloadingFlag.setVisibility(4);
      }
      else if (CartoonDownloader.getInstance().hasPendingChapter(this.bookId, paramInt))
      {
        localChapterViewHolder.rootView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_red);
      }
      else
      {
        localChapterViewHolder.rootView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
      }
    }
    // Set on every bind, since a recycled row may now stand for a different position.
    localChapterViewHolder.rootView.setOnClickListener(new ChapterClickListener(this, paramInt));
    View localView1 = localChapterViewHolder.rootView;
    return localView1;
  }

  public static abstract interface OnTotalSizeListener
  {
    public abstract void onTotalSizeChanged(int paramInt);
  }

  /**
   * Held in each row's tag; its position field is what the click listener reads.
   */
  public static final class ChapterViewHolder
  {
    public ImageView downloadingFlag;
    public ImageView freeFlag;
    public ImageView pauseButton;
    View rootView;
    public TextView titleText;
    public int position;//adpater中的位置
  }
}
