/*
 * Wraps a read-record book and an update-shelf flag that starts true; only the two-argument
 * constructor sets it false. Neither field has a setter, so both stay fixed after construction.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.db.BookReadRecord;

public class FeedAddedEvent
{
  private BookReadRecord book;
  private boolean updateShelf = true;

  public FeedAddedEvent(BookReadRecord book)
  {
    this.book = book;
  }

  public FeedAddedEvent(BookReadRecord book, boolean updateShelf)
  {
    this.book = book;
    this.updateShelf = updateShelf;
  }

  public boolean isUpdateShelf()
  {
    return this.updateShelf;
  }

  public BookReadRecord getBook()
  {
    return this.book;
  }
}
