/*
 * On a repaint event, repaints and then refreshes each non-null PageBinder in the activity's
 * binders array. It then calls ReaderActivity.updatePageViews once; null slots are skipped.
 */
package com.sollalix.zhuishushenqi.reader;

final class OnPageRepaintListener
  implements ReaderBackgroundRes.RepaintListener
{
  private ReaderActivity activity;

  OnPageRepaintListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onRepaint()
  {
    PageBinder[] arrayOfPageBinder = this.activity.binders;
    int i = arrayOfPageBinder.length;
    for (int j = 0; j < i; j++)
    {
      PageBinder localPageBinder = arrayOfPageBinder[j];
      if (localPageBinder != null)
      {
        localPageBinder.repaint();
        localPageBinder.refreshPage();
      }
    }
    ReaderActivity.updatePageViews(this.activity);
  }
}
