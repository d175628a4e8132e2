/*
 * Mutable record of one chapter to download, holding its index into the chapter link array, link,
 * VIP flag, source id and part size. Fields keep Java defaults (0, null, false) until set, and
 * ChapterClickListener sums partSize across pending chapters.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

public final class DownloadChapter
{
  private int index;
  private String link;
  private boolean vip;
  private String sourceId;
  private int partSize;

  public final int getPartSize()
  {
    return this.partSize;
  }

  public final void setPartSize(int paramInt)
  {
    this.partSize = paramInt;
  }

  public final String getSourceId()
  {
    return this.sourceId;
  }

  public final void setSourceId(String paramString)
  {
    this.sourceId = paramString;
  }

  public final int getIndex()
  {
    return this.index;
  }

  public final String getLink()
  {
    return this.link;
  }

  public final boolean isVip()
  {
    return this.vip;
  }

  public final void setIndex(int paramInt)
  {
    this.index = paramInt;
  }

  public final void setLink(String paramString)
  {
    this.link = paramString;
  }

  public final void setVip(boolean paramBoolean)
  {
    this.vip = paramBoolean;
  }
}
