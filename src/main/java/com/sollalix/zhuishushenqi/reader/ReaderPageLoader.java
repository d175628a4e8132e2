/*
 * Loads chapters through the Reader and splits chapter text into pages. The three public load
 * methods all go through loadChapter, which asks the Reader for the chapter with a
 * ChapterPageCallback and posts a ChangeChapterEvent on the bus. That callback later calls
 * paginate to get each page's start offset. Layout uses textSize, fontPath, textWidth, lineSpacing
 * and paddingTop from the shared ReaderBackgroundRes. publishStatusPage skips loading and hands
 * its callback a page for an empty chapter that carries only a status.
 */
package com.sollalix.zhuishushenqi.reader;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ChangeChapterEvent;

import java.util.ArrayList;
import java.util.List;

public final class ReaderPageLoader
{
  private Reader reader;
  private ReaderBackgroundRes settings;

  public ReaderPageLoader(Reader paramReader, ReaderBackgroundRes paramReaderBackgroundRes)
  {
    this.reader = paramReader;
    this.settings = paramReaderBackgroundRes;
  }

  /**
   * paramInt2 becomes the callback's anchor offset and paramInt3 its chapter offset. If the Reader
   * call throws, the error is printed and no event is posted.
   */
  private void loadChapter(int paramInt1, int paramInt2, Callback2<ChapterPage> paramCallback2, boolean paramBoolean, int paramInt3)
  {
    try
    {
      this.reader.loadChapter(paramInt1, new ChapterPageCallback(this, paramCallback2, paramInt3, paramInt2), false, paramBoolean);
      BusProvider.getInstance().post(new ChangeChapterEvent());
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public final void loadCurrentChapter(Callback2<ChapterPage> paramCallback2)
  {
    // Opens the current chapter at the reader's saved character index, so the page holding that
    // character is chosen, with chapter offset 0.
    loadChapter(this.reader.getChapterIndex(), this.reader.getCharIndex(), paramCallback2, true, 0);
  }

  public final void loadChapterAt(int paramInt, Callback2<ChapterPage> paramCallback2, boolean paramBoolean)
  {
    // Anchor -1 makes the callback open the chapter on its last page; chapter offset is 2.
    loadChapter(paramInt, -1, paramCallback2, paramBoolean, 2);
  }

  public final void loadChapterByOffset(int paramInt, Callback2<ChapterPage> paramCallback2, boolean paramBoolean)
  {
    // Anchor 0 makes the callback open the first page; chapter offset is 1.
    loadChapter(paramInt, 0, paramCallback2, paramBoolean, 1);
  }

  // Lays the text out and returns the character offset at which each page starts.
  public final int[] paginate(String paramString1, String paramString2)
  {
    // Empty text is replaced by a fixed placeholder and e.i is called with the second argument, so
    // an empty chapter still yields pages.
    if (com.handmark2.pulltorefresh.library.internal.e.r(paramString1))
    {
      paramString1 = "空白章log2";
      com.handmark2.pulltorefresh.library.internal.e.i("空白章log2" + ".txt", paramString2);
    }
    if (paramString1 != null)
    {
      TextPaint localTextPaint = new TextPaint();
      localTextPaint.setTextSize(this.settings.textSize);
      localTextPaint.setTypeface(com.handmark2.pulltorefresh.library.internal.e.L(this.settings.fontPath));
      StaticLayout localStaticLayout = new StaticLayout(paramString1, localTextPaint, this.settings.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, this.settings.lineSpacing, false);
      int i = localStaticLayout.getLineCount();
      int j = this.settings.paddingTop;
      List localList = new ArrayList();
      Paint localPaint = new Paint();
      localPaint.setTextSize(this.settings.textSize);
      Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
      // f is the rounded-up height of one text line; when e.i() returns true, three such lines are
      // taken off each page's usable height.
      float f = (float)Math.ceil(localFontMetrics.descent - localFontMetrics.ascent);
      int k = 0;
      int i2 = 0;
      // Each pass builds one page: m is the first line at vertical position k, i2 the last line
      // that fits in height n, and k then moves to the bottom of i2 for the next pass.
      do
      {
        int m = localStaticLayout.getLineForVertical(k);
        int n = j;
        int i1;
        if ((m != 0) && (ReaderBackgroundRes.getLayoutMode() == 0))
          n += this.settings.dp(20);
        if (i2 < i)
          i1 = this.settings.lineSpacing;
        else
          i1 = 0;
        if (com.handmark2.pulltorefresh.library.internal.e.i())
          i1 = (int)(3.0F * f + i1);
        i2 = localStaticLayout.getLineForVertical(n + localStaticLayout.getLineTop(m) - i1);
        if (localStaticLayout.getLineBottom(i2) - localStaticLayout.getLineTop(m) >= n)
          i2--;
        int i3 = localStaticLayout.getLineStart(m);
        String str = paramString1.substring(i3, localStaticLayout.getLineEnd(i2));
        if (str.length() > 0)
        {
          // A start equal to the previous one is not added again, so a pass that makes no progress
          // does not create a duplicate page.
          if ((localList.isEmpty()) || (i3 != ((Integer)localList.get(localList.size() - 1)).intValue()))
            localList.add(Integer.valueOf(i3));
          k = localStaticLayout.getLineBottom(i2);
        }
      }
      while (i2 < i - 1);
      // Copies the boxed start offsets into a plain int array in page order.
      int[] arrayOfInt = new int[localList.size()];
      for (int i4 = 0; i4 < arrayOfInt.length; i4++)
        arrayOfInt[i4] = ((Integer)localList.get(i4)).intValue();
      return arrayOfInt;
    }
    return null;
  }

  public final Reader getReader()
  {
    return this.reader;
  }

  public final void setReader(Reader paramReader)
  {
    this.reader = paramReader;
  }

  public final void publishStatusPage(Callback2<ChapterPage> paramCallback2, int paramInt)
  {
    // Builds a bare chapter that carries only the status and passes the resulting page to the
    // callback synchronously.
    ReaderChapter localReaderChapter = new ReaderChapter();
    localReaderChapter.setStatus(paramInt);
    paramCallback2.onResult(ChapterPage.create(this, localReaderChapter, 0));
  }
}
