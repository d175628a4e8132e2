/*
 * Delivers one loaded chapter to each Callback2 in a list, in list order; ChapterFetchCallback
 * posts it to the reader's handler so the callbacks run on that handler's thread.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Iterator;
import java.util.List;

final class ChapterDispatchRunnable
  implements Runnable
{
  private List callbacks;
  private ReaderChapter chapter;

  ChapterDispatchRunnable(ChapterFetchCallback paramChapterFetchCallback, List paramList, ReaderChapter paramReaderChapter)
  {
    this.callbacks = paramList;
    this.chapter = paramReaderChapter;
  }

  public final void run()
  {
    Iterator localIterator = this.callbacks.iterator();
    while (localIterator.hasNext())
      ((Callback2)localIterator.next()).onResult(this.chapter);
  }
}
