/*
 * Keeps a row's child views as an indexed array; getTagViews reads the array stored as a view's
 * tag, and getTextView casts one entry.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;
import android.widget.TextView;

public final class ViewHolder
{
  public View[] views;

  public static View[] getTagViews(View view)
  {
    return (View[]) view.getTag();
  }

  public final TextView getTextView(int i)
  {
    return (TextView)this.views[i];
  }

  public final TextView getTextView(View view, int i)
  {
    return (TextView) getTagViews(view)[i];
  }
}
