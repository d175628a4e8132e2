/*
 * Adapts a batch-pay result for the delegate callback: an ok BatchPayResponse with a chapter list
 * has its chapter keys saved through saveChapterUrls and then reports onSuccess(null). A null
 * result, a response that is not ok or a null chapter list reports onError(null), and errors are
 * passed on unchanged.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

final class ChapterPayCallback
  implements ResultCallback
{
  private CartoonDownloader owner;
  private ResultCallback delegate;
  private String bookId;

  ChapterPayCallback(CartoonDownloader owner, ResultCallback delegate, String bookId)
  {
    this.owner = owner;
    this.delegate = delegate;
    this.bookId = bookId;
  }

  @Override
  public final void onError(Object result)
  {
    this.delegate.onError(result);
  }

  @Override
  public final void onSuccess(Object result)
  {
    if (result != null) {
      BatchPayResponse response = (BatchPayResponse)result;
      if (response.isOk()) {
        List<BatchPayResponse.ChaptersBean> chapters = response.getChapters();
        if (chapters == null) {
          this.delegate.onError(null);
          return;
        }
        CartoonDownloader.saveChapterUrls(chapters, this.bookId);
        this.delegate.onSuccess(null);
        return;
      }
      this.delegate.onError(null);
      return;
    }
    this.delegate.onError(null);
  }
}
