/*
 * Pairs a rank summary with a male flag, both fixed at construction since neither has a setter.
 * The getter returns the summary reference exactly as it was given to the constructor.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BookRankSummary;

public class OnClickRankEvent
{
  private BookRankSummary mBookRankSummary;
  private boolean mIsMale;

  public boolean isMale()
  {
    return this.mIsMale;
  }

  public OnClickRankEvent(BookRankSummary bookRankSummary, boolean isMale)
  {
    this.mBookRankSummary = bookRankSummary;
    this.mIsMale = isMale;
  }

  public BookRankSummary getBookRankSummary()
  {
    return this.mBookRankSummary;
  }
}
