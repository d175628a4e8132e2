/*
 * Fetches one table-of-contents batch as a Runnable and turns its rows into ChapterLink objects in
 * an array shared with the caller. The owner TocLoader supplies the tocUrl, and the two
 * constructor indexes choose both the request and the target slot.
 */
package com.sollalix.zhuishushenqi.reader;

import android.text.Html;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRow;

import java.io.IOException;

final class ChapterLinkLoader
  implements Runnable
{
  private TocLoader owner;
  private int chapterIndex;
  private int volumeIndex;
  private ChapterLink[][] links;

  ChapterLinkLoader(TocLoader paramTocLoader, int paramInt1, int paramInt2, ChapterLink[][] paramArrayOfChapterLink)
  {
    this.owner = paramTocLoader;
    this.chapterIndex = paramInt1;
    this.volumeIndex = paramInt2;
    this.links = paramArrayOfChapterLink;
  }

  public final void run()
  {
    SsTocRoot localSsTocRoot;
    try
    {
      // An IOException is printed and treated like an empty reply. The array slot then keeps
      // whatever it held before, instead of receiving an empty array.
      localSsTocRoot = ApiClient.getInstance().getQqToc(this.chapterIndex, this.volumeIndex, this.owner.tocUrl);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localSsTocRoot = null;
    }
    if ((localSsTocRoot != null) && (localSsTocRoot.getRows() != null))
    {
      SsTocRow[] arrayOfSsTocRow = localSsTocRoot.getRows();
      ChapterLink[] arrayOfChapterLink = new ChapterLink[arrayOfSsTocRow.length];
      for (int i = 0; i < arrayOfSsTocRow.length; i++)
      {
        SsTocRow localSsTocRow = arrayOfSsTocRow[i];
        ChapterLink localChapterLink = new ChapterLink();
        // Html.fromHtml turns the HTML-formatted serial name into plain text. The numeric serial
        // id becomes the link string.
        localChapterLink.setTitle(String.valueOf(Html.fromHtml(localSsTocRow.getSerialname())));
        localChapterLink.setLink(String.valueOf(localSsTocRow.getSerialid()));
        arrayOfChapterLink[i] = localChapterLink;
      }
      // chapterIndex is one-based here: index 1 fills links[0] and index 3 fills links[2]. A value
      // outside 1..links.length throws ArrayIndexOutOfBoundsException.
      this.links[this.chapterIndex - 1] = arrayOfChapterLink;
    }
  }
}
