/*
 * A base type holding one final book id, which is fixed at construction for each subclass.
 */
package com.sollalix.zhuishushenqi.event;

public class BookEvent
{
  private final String bookId;

  public BookEvent(String bookId)
  {
    this.bookId = bookId;
  }

  public String getBookId()
  {
    return this.bookId;
  }
}
