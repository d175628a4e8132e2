/*
 * Adapter that forwards the settings' chapter-change event straight to
 * ReaderActivity.onChapterChanged.
 */
package com.sollalix.zhuishushenqi.reader;

final class OnChapterChangeListener
  implements ReaderBackgroundRes.ChapterChangeListener
{
  private ReaderActivity activity;

  OnChapterChangeListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  public final void onChapterChanged()
  {
    this.activity.onChapterChanged();
  }
}
