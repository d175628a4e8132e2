package com.sollalix.zhuishushenqi.reader;

import java.util.List;

final class ChapterFetchCallback extends Reader.ChapterTask
{
  private int index;
  private ChapterLoadQueue queue;

  ChapterFetchCallback(ChapterLoadQueue paramChapterLoadQueue, int paramInt1, int paramInt2)
  {
    paramChapterLoadQueue.reader.super(paramInt1);
    this.queue = paramChapterLoadQueue;
    this.index = paramInt2;
  }

  /**
   * Takes the waiting callbacks and count out of the maps, so a second fetch for the same index
   * finds none.
   */
  public final void onChapterReady(ReaderChapter paramReaderChapter)
  {
    List localList;
    Integer localInteger;
    synchronized (this.queue)
    {
      localList = (List)this.queue.pendingCallbacks.remove(Integer.valueOf(this.index));
      localInteger = (Integer)this.queue.pendingCounts.remove(Integer.valueOf(this.index));
    }
    if (localList != null)
      this.queue.reader.handler.post(new ChapterDispatchRunnable(this, localList, paramReaderChapter));
    // Sends one end notification for every start counted for this index.
    if (localInteger != null)
      while (true)
      {
        int i = localInteger.intValue();
        if (i == 0)
          break;
        this.queue.reader.notifyLoading(1, Reader.Type.CHAPTER);
        localInteger = Integer.valueOf(-1 + localInteger.intValue());
      }
  }
}
