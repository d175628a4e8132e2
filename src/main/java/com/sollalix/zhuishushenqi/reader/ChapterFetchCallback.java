/*
 * Runs one chapter fetch for a ChapterLoadQueue. When the chapter is ready, it takes that index's
 * callbacks and pending visible-load count out of the queue's maps, posts the callbacks to the
 * reader's handler, and sends one end notification per counted load.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.List;

final class ChapterFetchCallback extends Reader.ChapterTask
{
  private int index;
  private ChapterLoadQueue queue;

  ChapterFetchCallback(ChapterLoadQueue queue, int chapterIndex, int index)
  {
    // Qualified super call creates the ChapterTask as an inner instance of the queue's Reader.
    queue.reader.super(chapterIndex);
    this.queue = queue;
    this.index = index;
  }

  public final void onChapterReady(ReaderChapter chapter)
  {
    List callbacks;
    Integer count;
    // Removal runs under the queue's monitor, which load also holds, so a callback added
    // concurrently either joins this batch or starts a fresh list for a later fetch.
    synchronized (this.queue)
    {
      callbacks = (List)this.queue.pendingCallbacks.remove(Integer.valueOf(this.index));
      count = (Integer)this.queue.pendingCounts.remove(Integer.valueOf(this.index));
    }
    if (callbacks != null)
      this.queue.reader.handler.post(new ChapterDispatchRunnable(this, callbacks, chapter));
    // Example: two non-silent loads of the same index leave count 2, so notifyLoading(1, CHAPTER)
    // runs twice, matching the two notifyLoading(0, CHAPTER) calls made in load.
    if (count != null)
      while (true)
      {
        int i = count.intValue();
        if (i == 0)
          break;
        this.queue.reader.notifyLoading(1, Reader.Type.CHAPTER);
        count = Integer.valueOf(-1 + count.intValue());
      }
  }
}
