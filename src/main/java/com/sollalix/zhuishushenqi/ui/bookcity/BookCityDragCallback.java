/*
 * Callbacks for a reorderable list: data changed, an item checked with its view, and an item
 * moved.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;

public abstract interface BookCityDragCallback
{
  public abstract void onDataChanged();

  public abstract void onItemChecked(int first, int second, View view);

  public abstract void onItemMoved(int from, int to);
}
