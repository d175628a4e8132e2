/*
 * Sorts VerticalViewPager.PageItemInfo entries by ascending position. For positions 5 and 3 the
 * result is 2, so position 3 sorts first.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Comparator;

final class PageItemPositionComparator
  implements Comparator
{
  public final int compare(Object paramObject1, Object paramObject2)
  {
    return ((VerticalViewPager.PageItemInfo)paramObject1).position - ((VerticalViewPager.PageItemInfo)paramObject2).position;
  }
}
