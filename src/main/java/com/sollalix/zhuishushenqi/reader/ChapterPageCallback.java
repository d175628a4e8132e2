/*
 * Turns a loaded ReaderChapter into a ChapterPage and passes it to the wrapped callback. Chapters
 * whose status is not 1 go through ChapterPage.create with chapterOffset. Other chapters are split
 * into pages by the ReaderPageLoader, and anchorOffset chooses the starting page.
 */
package com.sollalix.zhuishushenqi.reader;

final class ChapterPageCallback
  implements Callback2
{
  private int anchorOffset;
  private Callback2 callback;
  private int chapterOffset;
  private ReaderPageLoader loader;

  ChapterPageCallback(ReaderPageLoader paramReaderPageLoader, Callback2 paramCallback2, int paramInt1, int paramInt2)
  {
    this.loader = paramReaderPageLoader;
    this.callback = paramCallback2;
    this.chapterOffset = paramInt1;
    this.anchorOffset = paramInt2;
  }

  public final void onResult(Object paramObject)
  {
    ReaderChapter localReaderChapter = (ReaderChapter)paramObject;
    if (localReaderChapter.getStatus() != 1)
    {
      this.callback.onResult(ChapterPage.create(this.loader, localReaderChapter, this.chapterOffset));
      return;
    }
    String str;
    try
    {
      // Builds a diagnostic string from the chapter's fields; if any getter throws, the body is
      // used instead. It is used only as paginate's second argument.
      str = localReaderChapter.getTitle() + "==getPage():index=" + localReaderChapter.getIndex() + " :order=" + localReaderChapter.getOrder() + " :key=" + localReaderChapter.getKey() + ":body=" + (com.handmark2.pulltorefresh.library.internal.e.r(localReaderChapter.getContent()) ? "内容为空" : localReaderChapter.getContent());
    }
    catch (Exception localException)
    {
      str = localReaderChapter.getBody();
    }
    int[] arrayOfInt = this.loader.paginate(localReaderChapter.getBody(), str);
    // 0 opens the first page, -1 the last one, any other value the page holding that offset
    int i = 0;
    if (this.anchorOffset != 0)
    {
      if (this.anchorOffset != -1)
      {
        // Scans page starts from the last page down to the second and picks the last page that
        // starts at or before the offset. Example: starts {0, 500, 1000} with offset 700 give page
        // 1, and offset 300 ends the loop with page 0.
        for (int k = arrayOfInt.length - 1; k != 0; k--)
        {
          if (this.anchorOffset >= arrayOfInt[k])
          {
            i = k;
            break;
          }
        }
      }
      else
        i = -1 + arrayOfInt.length;
    }
    ChapterPage localReaderPage = new ChapterPage(this.loader, localReaderChapter, arrayOfInt, i);
    this.callback.onResult(localReaderPage);
  }
}
