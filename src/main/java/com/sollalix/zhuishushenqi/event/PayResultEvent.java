/*
 * Carries a success flag; the no-argument constructor leaves it false, the same as passing false.
 */
package com.sollalix.zhuishushenqi.event;

public class PayResultEvent
{
  private boolean success;

  public PayResultEvent(boolean success)
  {
    this.success = success;
  }

  public boolean isSuccess()
  {
    return this.success;
  }

  public PayResultEvent()
  {
  }
}
