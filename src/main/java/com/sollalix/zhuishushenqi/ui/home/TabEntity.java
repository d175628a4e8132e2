/*
 * Holds the three values the tab layout reads through a(), b() and c(): the title, the selected
 * icon and the unselected icon. All three are fixed at construction and returned unchanged.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.flyco.tablayout.a.a_2;

/**
 * One home tab: its title with the icons shown while it is selected and while it is not.
 */
final class TabEntity
  implements a_2
{
  private String title;
  private int selectedIcon;
  private int unselectedIcon;

  TabEntity(String title, int selectedIcon, int unselectedIcon)
  {
    this.title = title;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  @Override
  public final String a()
  {
    return this.title;
  }

  @Override
  public final int b()
  {
    return this.selectedIcon;
  }

  @Override
  public final int c()
  {
    return this.unselectedIcon;
  }
}
