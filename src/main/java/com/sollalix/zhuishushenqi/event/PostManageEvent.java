/*
 * Carries a block string fixed at construction and read through one getter.
 */
package com.sollalix.zhuishushenqi.event;

public class PostManageEvent
{
  private String block;

  public PostManageEvent(String block)
  {
    this.block = block;
  }

  public String getBlock()
  {
    return this.block;
  }
}
