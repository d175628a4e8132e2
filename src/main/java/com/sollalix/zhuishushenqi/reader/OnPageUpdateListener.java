/*
 * On a refresh event, updates the text of each non-null PageBinder in the activity's binders array
 * and then refreshes its page. It then calls ReaderActivity.updatePageViews once; null slots are
 * skipped.
 */
package com.sollalix.zhuishushenqi.reader;

final class OnPageUpdateListener
  implements ReaderBackgroundRes.RefreshCallback
{
  private ReaderActivity activity;

  OnPageUpdateListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onRefresh()
  {
    PageBinder[] arrayOfPageBinder = this.activity.binders;
    int i = arrayOfPageBinder.length;
    for (int j = 0; j < i; j++)
    {
      PageBinder localPageBinder = arrayOfPageBinder[j];
      if (localPageBinder != null)
      {
        localPageBinder.updateText();
        localPageBinder.refreshPage();
      }
    }
    ReaderActivity.updatePageViews(this.activity);
  }
}
