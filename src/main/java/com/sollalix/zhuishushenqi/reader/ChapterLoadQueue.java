/*
 * Collects chapter load requests by chapter index and hands each one to a fixed thread pool as a
 * ChapterFetchCallback, which later drains the entries kept here. pendingCallbacks holds the
 * callbacks waiting on an index; pendingCounts holds how many visible loads of it still owe an end
 * notification. Both maps are guarded by this object's monitor.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.httputils.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ChapterLoadQueue
  implements Reader.ChapterLoader
{
  final Reader reader;

  Map<Integer, ArrayList<Callback2<ReaderChapter>>> pendingCallbacks = new HashMap();

  Map<Integer, Integer> pendingCounts = new HashMap();

  ChapterLoadQueue(Reader paramReader)
  {
    this.reader = paramReader;
  }

  public final synchronized void load(int paramInt, Callback2<ReaderChapter> paramCallback2, boolean paramBoolean)
  {
    ArrayList localArrayList = (ArrayList)this.pendingCallbacks.get(Integer.valueOf(paramInt));
    if (localArrayList == null)
    {
      localArrayList = new ArrayList();
      this.pendingCallbacks.put(Integer.valueOf(paramInt), localArrayList);
    }
    localArrayList.add(paramCallback2);
    // A false flag marks a visible load: it signals the loading start at once and raises the
    // count, for example from absent to 1 or from 1 to 2.
    if (!paramBoolean)
    {
      this.reader.notifyLoading(0, Reader.Type.CHAPTER);
      Integer localInteger = (Integer)this.pendingCounts.get(Integer.valueOf(paramInt));
      if (localInteger == null)
        this.pendingCounts.put(Integer.valueOf(paramInt), Integer.valueOf(1));
      else
        this.pendingCounts.put(Integer.valueOf(paramInt), Integer.valueOf(1 + localInteger.intValue()));
    }
    // A fetch is queued on every call, even when one for the same index is already pending; the
    // first to finish takes all callbacks gathered so far.
    ThreadPools.getFixedThreadPool().execute(new ChapterFetchCallback(this, paramInt, paramInt));
  }
}
