/*
 * A class with no data and only an empty public constructor.
 */
package com.sollalix.zhuishushenqi.event;

public class HongbaoBackEvent
{
  public HongbaoBackEvent()
  {
  }
}
