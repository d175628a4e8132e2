/*
 * Stand-in for the pull-to-refresh library (not served by any registry): a pull-to-refresh layout
 * around a GridView built from the same XML attributes (numColumns and so on).
 */
package com.handmark2.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView>
{
  public PullToRefreshGridView(Context context)
  {
    super(context, null);
  }

  public PullToRefreshGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected GridView createRefreshableView(Context context, AttributeSet attrs)
  {
    return new GridView(context, attrs);
  }
}
