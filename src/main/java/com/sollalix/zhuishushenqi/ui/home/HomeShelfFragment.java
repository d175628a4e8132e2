/*
 * Reuses everything HomeShelfGridUIFragment builds, including the listeners and the adapter, and
 * changes only the column count once the parent has created its views.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The shelf as a list, chosen when the host's UIConfiguration does not ask for the grid: the same
 * shelf (open, refresh, manage, delete, pin) as HomeShelfGridUIFragment, one book a row.
 */
public class HomeShelfFragment extends HomeShelfGridUIFragment
{
  public static HomeShelfFragment newInstance()
  {
    return new HomeShelfFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // gridView is used only after super.onCreateView has run. One column turns each grid cell into
    // a full-width row.
    this.gridView.setNumColumns(1);
    return view;
  }
}
