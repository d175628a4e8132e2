/*
 * Handles a tap on a chapter-adapter row: a chapter whose images are stored is ignored, otherwise
 * it is added to or removed from the book's pending list in CartoonDownloader. It then sums the
 * part sizes of all pending chapters, reports the total to the adapter's sizeListener and redraws
 * the rows.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.util.Iterator;

final class ChapterClickListener
  implements View.OnClickListener
{
  private CartoonChapterAdapter adapter;
  private int position;

  ChapterClickListener(CartoonChapterAdapter paramCartoonChapterAdapter, int paramInt)
  {
    this.adapter = paramCartoonChapterAdapter;
    this.position = paramInt;
  }

  public final void onClick(View paramView)
  {
    //判断是否有图片
	CartoonChapterAdapter.ChapterViewHolder localChapterViewHolder = (CartoonChapterAdapter.ChapterViewHolder)paramView.getTag();
    CartoonDownloader.getInstance();
    if (CartoonDownloader.imageExists(this.adapter.bookId, ""+localChapterViewHolder.position))
    	return;//如果章节图片存在直接return
    
    if (CartoonDownloader.getInstance().hasPendingChapter(this.adapter.bookId, this.position))
    {
    	CartoonDownloader.getInstance().removePendingChapter(this.adapter.bookId, localChapterViewHolder.position);
    }
    else
    {
    	ChapterLink localChapterLink = this.adapter.chapterLinks[localChapterViewHolder.position];//章节链接
    	DownloadChapter localDownloadChapter = new DownloadChapter();//下载章节信息
    	localDownloadChapter.setIndex(localChapterViewHolder.position);
    	localDownloadChapter.setLink(localChapterLink.getLink());
    	localDownloadChapter.setPartSize(localChapterLink.getPartsize());
    	localChapterLink.getTotalpage();
    	localChapterLink.getTitle();
    	localDownloadChapter.setSourceId(this.adapter.sourceId);
    	localDownloadChapter.setVip(localChapterLink.isVip());
    	// The new entry copies index, link, part size, source id and VIP flag from the chapter
    	// link.
    	CartoonDownloader.getInstance().addPendingChapter(this.adapter.bookId, localDownloadChapter);
	}
    
    // Example: pending chapters with part sizes 3 and 5 give onTotalSizeChanged(8); an empty
    // pending list gives 0.
    int i = 0;
    Iterator localIterator = CartoonDownloader.getInstance().getPendingChapters(this.adapter.bookId).iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        this.adapter.sizeListener.onTotalSizeChanged(i);
        // Redraws so the toggled row switches between the red and plain backgrounds.
        this.adapter.notifyDataSetChanged();
        return;
      }
      i += ((DownloadChapter)localIterator.next()).getPartSize();
    }
  }
}
