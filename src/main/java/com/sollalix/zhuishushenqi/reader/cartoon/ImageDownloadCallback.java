/*
 * Receives one chapter's image list during the list phase, stores a non-null result through e.a
 * under book, source and encoded chapter link, and counts the chapter in completedCount. Whichever
 * callback brings the count to totalCount starts continueDownload and posts a SuccessEvent.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ImageDownloadCallback
  implements ResultCallback
{
  private CartoonDownloader owner;
  private String bookId;
  /**
   * Holds the source id passed by downloadChapters, while imageUrl holds the chapter link.
   */
  private String chapterId;
  private String imageUrl;

  ImageDownloadCallback(CartoonDownloader owner, String bookId, String chapterId, String imageUrl)
  {
    this.owner = owner;
    this.bookId = bookId;
    this.chapterId = chapterId;
    this.imageUrl = imageUrl;
  }

  @Override
  public final void onError(Object result)
  {
    // An error still counts the chapter, so one failed fetch does not hold back the run.
    if (this.owner.completedCount.incrementAndGet() >= this.owner.totalCount) {
      this.owner.continueDownload(this.bookId, this.chapterId);
      BusProvider.getInstance().post(new SuccessEvent());
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    if (result != null) {
      CartoonImages images = (CartoonImages)result;
      com.handmark2.pulltorefresh.library.internal.e.a(this.bookId, this.chapterId, UserManager.encodeLink(this.imageUrl), images);
    }
    if (this.owner.completedCount.incrementAndGet() >= this.owner.totalCount) {
      this.owner.continueDownload(this.bookId, this.chapterId);
      BusProvider.getInstance().post(new SuccessEvent());
    }
  }
}
