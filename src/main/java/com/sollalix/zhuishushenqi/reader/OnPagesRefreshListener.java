/*
 * On a text size change, reloads each non-null PageBinder. Only after all binders are reloaded
 * does it refresh the activity's pages and then the reader.
 */
package com.sollalix.zhuishushenqi.reader;

final class OnPagesRefreshListener
  implements ReaderBackgroundRes.TextSizeListener
{
  private ReaderActivity activity;

  OnPagesRefreshListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onTextSizeChanged()
  {
    PageBinder[] arrayOfPageBinder = this.activity.binders;
    int i = arrayOfPageBinder.length;
    for (int j = 0; j < i; j++)
    {
      PageBinder localPageBinder = arrayOfPageBinder[j];
      if (localPageBinder != null)
        localPageBinder.reload();
    }
    ReaderActivity.refreshPages(this.activity);
    this.activity.refreshReader();
  }
}
