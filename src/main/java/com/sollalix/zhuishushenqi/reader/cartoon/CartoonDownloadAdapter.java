/*
 * Lists a book's downloaded chapters: the downloader's own chapter list plus any chapter whose
 * images are on disk but not in that list, which addMissingChapters builds from the chapter links
 * and puts at the front. refresh repeats both steps and redraws. Each row shows the 1-based
 * chapter number, a free flag for non-VIP chapters, and either a solid background once images
 * exist or a visible downloading flag.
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

import java.util.ArrayList;
import java.util.List;

public final class CartoonDownloadAdapter extends BaseAdapter
{
  private Context context;
  private List<DownloadChapter> chapters = new ArrayList();
  private String bookId;
  private String sourceId;
  private ChapterLink[] chapterLinks;
  /**
   * Holds the image names from the last addMissingChapters call; each is parsed as a chapter
   * index.
   */
  private List<String> pendingIndexes = new ArrayList();

  /**
   * The first string is the book id and the second the source id; the list is filled here, so
   * getCount is ready before any view asks.
   */
  public CartoonDownloadAdapter(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.bookId = paramString1;
    this.sourceId = paramString2;
    this.chapterLinks = CartoonChapterManager.getInstance().getChapterLinks();
    this.chapters.addAll(CartoonDownloader.getInstance().getDownloadedChapters(paramString1));
    addMissingChapters();
  }

  /**
   * A name that is not an integer makes parseInt throw, and each index must fall within
   * chapterLinks; with null chapterLinks nothing is added.
   */
  private void addMissingChapters()
  {
    CartoonDownloader.getInstance();
    List localList2 = CartoonDownloader.getDownloadedImageNames(this.bookId);
    // Cleared first so names from an earlier call are not counted twice.
    this.pendingIndexes.clear();
    this.pendingIndexes.addAll(localList2);
    int i = this.pendingIndexes.size();
    ArrayList localArrayList = new ArrayList();
    // Example: the downloaded list holds index 3 and the names are 3 and 5; 3 is skipped by
    // containsChapter and a chapter for 5 is built.
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        // The gathered chapters go in as one block at index 0, in the order of the names, ahead of
        // the downloaded list.
        if (localArrayList.size() > 0)
          this.chapters.addAll(0, localArrayList);
        return;
      }
      int k = Integer.parseInt((String)this.pendingIndexes.get(j));
      if ((this.chapterLinks != null) && (!containsChapter(k)))
      {
        // The new entry copies source id, part size, VIP flag and link from the link at that
        // index.
        ChapterLink localChapterLink = this.chapterLinks[k];
        DownloadChapter localDownloadChapter = new DownloadChapter();
        localDownloadChapter.setSourceId(this.sourceId);
        localDownloadChapter.setPartSize(localChapterLink.getPartsize());
        localChapterLink.getTotalpage();
        localChapterLink.getTitle();
        localDownloadChapter.setIndex(k);
        localDownloadChapter.setVip(localChapterLink.isVip());
        localDownloadChapter.setLink(localChapterLink.getLink());
        localArrayList.add(localDownloadChapter);
      }
    }
  }

  /**
   * Linear scan over the list by chapter index, so each call costs one pass.
   */
  private boolean containsChapter(int paramInt)
  {
    for (int i = 0; ; i++)
    {
      if (i >= this.chapters.size())
        return false;
      if (((DownloadChapter)this.chapters.get(i)).getIndex() == paramInt)
        return true;
    }
  }

  public final int getCount()
  {
    return this.chapters.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.chapters.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Clears and refills in the same order as the constructor, then notifies last so views see the
   * finished list.
   */
  public final void refresh()
  {
    List localList = CartoonDownloader.getInstance().getDownloadedChapters(this.bookId);
    this.chapters.clear();
    this.chapters.addAll(localList);
    addMissingChapters();
    notifyDataSetChanged();
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DownloadViewHolder localDownloadViewHolder;
    if (paramView == null)
    {
      localDownloadViewHolder = new DownloadViewHolder();
      View localView2 = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
      localDownloadViewHolder.rootView = localView2;
      localDownloadViewHolder.freeFlag = ((ImageView)localView2.findViewById(R.id.download_free_flag));
      localDownloadViewHolder.downloadingFlag = ((ImageView)localView2.findViewById(R.id.downloading_flag));
      localDownloadViewHolder.pauseButton = ((ImageView)localView2.findViewById(R.id.pause_btn));
      localDownloadViewHolder.titleText = ((TextView)localView2.findViewById(R.id.tv_gridView_item));
      localView2.setTag(localDownloadViewHolder);
    }
    else
    {
      localDownloadViewHolder = (DownloadViewHolder)paramView.getTag();
    }
    // With null links the row is returned without binding.
    if (this.chapterLinks != null)
    {
      DownloadChapter localDownloadChapter = (DownloadChapter)this.chapters.get(paramInt);
      // The chapter's own index, not the row position, selects the link, since missing chapters
      // are prepended.
      ChapterLink localChapterLink = this.chapterLinks[localDownloadChapter.getIndex()];
      int j;
      if (localChapterLink.isVip())
        j = 8;
      else
        j = 0;
      localDownloadViewHolder.freeFlag.setVisibility(j);
      localDownloadViewHolder.downloadingFlag.setVisibility(8);
      localDownloadViewHolder.titleText.setText("第" + (1 + localDownloadChapter.getIndex()) + "话");
      CartoonDownloader.getInstance();
      // Images present give a solid background and INVISIBLE flags; otherwise the downloading flag
      // shows on the default background.
      if (CartoonDownloader.imageExists(this.bookId, ""+localDownloadChapter.getIndex()))
      {
        localDownloadViewHolder.downloadingFlag.setVisibility(8);
        localDownloadViewHolder.rootView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
        localDownloadViewHolder.freeFlag.setVisibility(4);
        localDownloadViewHolder.pauseButton.setVisibility(4);
        localDownloadViewHolder.downloadingFlag.setVisibility(4);
      }
      else
      {
        localDownloadViewHolder.downloadingFlag.setVisibility(0);
        localDownloadViewHolder.rootView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
      }
    }
    View localView1 = localDownloadViewHolder.rootView;
    return localView1;
  }

  /**
   * Kept in each row's tag; unlike the chapter adapter's holder it stores no position, and these
   * rows get no click listener.
   */
  public static final class DownloadViewHolder
  {
    public ImageView downloadingFlag;
    public ImageView freeFlag;
    public ImageView pauseButton;
    View rootView;
    public TextView titleText;
  }
}
