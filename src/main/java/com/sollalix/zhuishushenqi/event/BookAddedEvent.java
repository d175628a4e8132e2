/*
 * Adds an update-shelf flag to the book-id event; the flag starts true, and only the two-argument
 * constructor or the setter can make it false.
 */
package com.sollalix.zhuishushenqi.event;

public class BookAddedEvent extends BookEvent
{
  private boolean updateShelf = true;

  public BookAddedEvent(String bookId)
  {
    super(bookId);
  }

  public BookAddedEvent(String bookId, boolean updateShelf)
  {
    super(bookId);
    this.updateShelf = updateShelf;
  }

  public boolean isUpdateShelf()
  {
    return this.updateShelf;
  }

  public void setUpdateShelf(boolean updateShelf)
  {
    this.updateShelf = updateShelf;
  }
}
