/*
 * Pairs a currentDay number with a type code taken from the seven constants below, values 0
 * through 6; setType does not check that the value it is given is one of them.
 */
package com.sollalix.zhuishushenqi.model;

public class SignDate
{
  public static final int NORMAL = 0;
  public static final int NORMAL_HASSIGNED = 4;
  public static final int NORMAL_NOSIGN = 3;
  public static final int OMIT = 2;
  public static final int SPREE = 1;
  public static final int SPREE_HASSIGNED = 6;
  public static final int SPREE_NOSIGN = 5;
  private int currentDay;
  private int type;

  public int getCurrentDay()
  {
    return this.currentDay;
  }

  public int getType()
  {
    return this.type;
  }

  public void setCurrentDay(int currentDay)
  {
    this.currentDay = currentDay;
  }

  public void setType(int type)
  {
    this.type = type;
  }
}
