/*
 * Holds an ok flag, a book id and an int array of redBagOrders; getRedBagOrders returns the stored
 * array itself, so changes made through it show up in this object.
 */
package com.sollalix.zhuishushenqi.model;

public class ThemeWeekRedBagOrderModel
{
  private String bookId;
  private boolean ok;
  private int[] redBagOrders;

  public String getBookId()
  {
    return this.bookId;
  }

  public int[] getRedBagOrders()
  {
    return this.redBagOrders;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setBookId(String bookId)
  {
    this.bookId = bookId;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public void setRedBagOrders(int[] redBagOrders)
  {
    this.redBagOrders = redBagOrders;
  }
}
