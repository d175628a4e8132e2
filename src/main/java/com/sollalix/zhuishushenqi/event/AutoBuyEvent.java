/*
 * Carries one auto-buy flag, which the constructor sets and the setter can change afterwards.
 */
package com.sollalix.zhuishushenqi.event;

public class AutoBuyEvent
{
  private boolean isAutoBuy;

  public AutoBuyEvent(boolean isAutoBuy)
  {
    this.isAutoBuy = isAutoBuy;
  }

  public boolean isAutoBuy()
  {
    return this.isAutoBuy;
  }

  public void setAutoBuy(boolean isAutoBuy)
  {
    this.isAutoBuy = isAutoBuy;
  }
}
