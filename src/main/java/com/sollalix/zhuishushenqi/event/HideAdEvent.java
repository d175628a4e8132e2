/*
 * Carries an optional expiry date; the no-argument constructor leaves that date null.
 */
package com.sollalix.zhuishushenqi.event;

import java.util.Date;

public class HideAdEvent
{
  private Date expired;

  public HideAdEvent()
  {
  }

  public HideAdEvent(Date expired)
  {
    this.expired = expired;
  }

  public Date getExpired()
  {
    return this.expired;
  }
}
