/*
 * Carries a pay id that is fixed at construction and has no setter.
 */
package com.sollalix.zhuishushenqi.event;

public class PayStartEvent
{
  private String payId;

  public PayStartEvent(String payId)
  {
    this.payId = payId;
  }

  public String getPayId()
  {
    return this.payId;
  }
}
