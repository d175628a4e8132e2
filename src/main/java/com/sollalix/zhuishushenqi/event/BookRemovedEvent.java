/*
 * A book-id event subtype that adds nothing beyond the inherited final id.
 */
package com.sollalix.zhuishushenqi.event;

public class BookRemovedEvent extends BookEvent
{
  public BookRemovedEvent(String bookId)
  {
    super(bookId);
  }
}
