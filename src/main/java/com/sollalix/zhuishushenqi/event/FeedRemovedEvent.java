/*
 * A book-id event subtype that adds nothing to the inherited final id.
 */
package com.sollalix.zhuishushenqi.event;

public class FeedRemovedEvent extends BookEvent
{
  public FeedRemovedEvent(String bookId)
  {
    super(bookId);
  }
}
