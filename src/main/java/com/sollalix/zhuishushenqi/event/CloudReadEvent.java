/*
 * Bundles a reading position for a book: an order number, a word index, a toc id, the book's id
 * and title, and a read mode. Each field has a getter and setter, so an instance stays mutable
 * after construction.
 */
package com.sollalix.zhuishushenqi.event;

public class CloudReadEvent
{
  private String bookId;
  private String bookTitle;
  private int order;
  private int readMode;
  private String tocID;
  private int wordIndex;

  public String getBookId()
  {
    return this.bookId;
  }

  public void setBookId(String bookId)
  {
    this.bookId = bookId;
  }

  public String getTocID()
  {
    return this.tocID;
  }

  public void setTocID(String tocID)
  {
    this.tocID = tocID;
  }

  public String getBookTitle()
  {
    return this.bookTitle;
  }

  public void setBookTitle(String bookTitle)
  {
    this.bookTitle = bookTitle;
  }

  public int getReadMode()
  {
    return this.readMode;
  }

  public void setReadMode(int readMode)
  {
    this.readMode = readMode;
  }

  public int getWordIndex()
  {
    return this.wordIndex;
  }

  public void setWordIndex(int wordIndex)
  {
    this.wordIndex = wordIndex;
  }

  public int getOrder()
  {
    return this.order;
  }

  public void setOrder(int order)
  {
    this.order = order;
  }

  /**
   * The constructor takes its arguments in a different order from the field declarations: two
   * ints, then three strings, then an int. Swapping order and wordIndex, or tocID and bookId,
   * still compiles, so callers must match these positions exactly.
   */
  public CloudReadEvent(int order, int wordIndex, String tocID, String bookId, String bookTitle, int readMode)
  {
    this.order = order;
    this.wordIndex = wordIndex;
    this.tocID = tocID;
    this.bookId = bookId;
    this.bookTitle = bookTitle;
    this.readMode = readMode;
  }
}
