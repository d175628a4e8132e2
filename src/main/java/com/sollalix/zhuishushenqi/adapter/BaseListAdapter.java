/*
 * Holds the items behind a list adapter and answers count, item and id queries from that list;
 * subclasses supply getView. Two setItems overloads fill it, and both trigger a redraw.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
  private List<T> items;

  public BaseListAdapter()
  {
    this.items = new ArrayList();
  }

  /**
   * A null list is ignored. Otherwise the caller's list becomes the backing list by reference, so
   * later changes to it show up on the next redraw.
   */
  public void setItems(List<T> paramList)
  {
    if (paramList == null)
      return;
    this.items = paramList;
    notifyDataSetChanged();
  }

  /**
   * Clears the current backing list and copies the array into it. If that list came from
   * setItems(List), the caller's list is emptied and refilled too.
   */
  public void setItems(T[] paramArrayOfT)
  {
    if (paramArrayOfT == null)
      return;
    this.items.clear();
    int i = paramArrayOfT.length;
    for (int j = 0; j < i; j++)
      this.items.add(paramArrayOfT[j]);
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public T getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final List<T> getItems()
  {
    return this.items;
  }

  /**
   * The position doubles as the id, so ids are stable only while the list order stays the same.
   */
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
}
