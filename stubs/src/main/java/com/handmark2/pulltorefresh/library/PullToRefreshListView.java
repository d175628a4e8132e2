/*
 * Stand-in for the pull-to-refresh library (not served by any registry): a pull-to-refresh layout
 * around a ListView built from the same XML attributes, whose first header (position 0) is the
 * library's empty, unselectable pull header.
 */
package com.handmark2.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView>
{
  public PullToRefreshListView(Context context)
  {
    super(context, null);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected ListView createRefreshableView(Context context, AttributeSet attrs)
  {
    ListView listView = new ListView(context, attrs);
    // Empty here, while the library puts its loading indicator in this header.
    listView.addHeaderView(new FrameLayout(context), null, false);
    return listView;
  }
}
