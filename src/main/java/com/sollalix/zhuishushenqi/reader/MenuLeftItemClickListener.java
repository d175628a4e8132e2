/*
 * Receives item clicks from an AdapterView on behalf of the MenuLeftFragment it keeps from
 * construction.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

final class MenuLeftItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MenuLeftFragment fragment;

  MenuLeftItemClickListener(MenuLeftFragment paramMenuLeftFragment)
  {
    this.fragment = paramMenuLeftFragment;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }
}
