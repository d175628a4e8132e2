/*
 * Implements PagerAdapter's update cycle around one shared FragmentTransaction. startUpdate checks
 * the pager, instantiateItem and destroyItem queue attach, add or detach steps on
 * currentTransaction, and finishUpdate commits them in one go and clears it. setPrimaryItem tracks
 * currentPrimaryItem, so only that page holds menu visibility and the user-visible hint. No
 * adapter state is saved; pages survive recreation only through the FragmentManager and their
 * tags.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter over fragments that its subclasses have already added to the pager under tags of
 * their own (so a recreated activity finds them again): each page is looked up by its tag, attached
 * when it was detached, and added under that tag only when it is missing. Pages are detached, never
 * removed, when the pager lets them go, and the page in front gets the user-visible hint that
 * starts a home tab's loading.
 *
 * Subclasses give the page for a position through getItem (or getFragment) and its tag through
 * getTag (or getFragmentTag or getTitle); the other name of each pair falls through to the one
 * overridden.
 */
public abstract class ZssqFragmentPagerAdapter extends PagerAdapter
{
  /**
   * The manager whose tags are searched and into which pages are added under the pager's id.
   */
  private final FragmentManager fragmentManager;
  /**
   * Opened by the first instantiate or destroy call of an update and null between updates.
   */
  private FragmentTransaction currentTransaction;
  /**
   * The page last made primary, compared by identity.
   */
  private Fragment currentPrimaryItem;

  public ZssqFragmentPagerAdapter(FragmentManager paramFragmentManager)
  {
    this.fragmentManager = paramFragmentManager;
  }

  /** The page at the position. */
  public Fragment getItem(int paramInt)
  {
    return getFragment(paramInt);
  }

  /** The page at the position, for subclasses that name it so. */
  public Fragment getFragment(int paramInt)
  {
    // The default is null. instantiateItem calls isAdded on the page, so a subclass must override
    // getItem or getFragment for every position it counts.
    return null;
  }

  /** The tag the page at the position is added under. */
  protected String getTag(int paramInt)
  {
    return getFragmentTag(paramInt);
  }

  /** The tag, for subclasses that name it so. */
  protected String getFragmentTag(int paramInt)
  {
    return getTitle(paramInt);
  }

  /** The tag, for subclasses whose tags are the page titles. */
  protected String getTitle(int paramInt)
  {
    // The default tag for position 2 is "zssq:page:2".
    return "zssq:page:" + paramInt;
  }

  @Override
  public void startUpdate(ViewGroup paramViewGroup)
  {
    // Pages are added into the container by id, so a pager without an id cannot host them.
    if (paramViewGroup.getId() == View.NO_ID)
      throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    if (this.currentTransaction == null)
      this.currentTransaction = this.fragmentManager.beginTransaction();
    String tag = getTag(paramInt);
    // A page found by its tag is reused and attached only when it is detached.
    Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
    if (fragment != null)
    {
      if (fragment.isDetached())
        this.currentTransaction.attach(fragment);
    }
    else
    {
      fragment = getItem(paramInt);
      // A page from getItem that is already in the manager is attached if needed rather than added
      // a second time under this tag.
      if (fragment.isAdded())
      {
        if (fragment.isDetached())
          this.currentTransaction.attach(fragment);
      }
      else
      {
        this.currentTransaction.add(paramViewGroup.getId(), fragment, tag);
      }
    }
    // Every page except the current primary starts with its menu and hint off; setPrimaryItem
    // turns them on for the front page.
    if (fragment != this.currentPrimaryItem)
    {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    if (this.currentTransaction == null)
      this.currentTransaction = this.fragmentManager.beginTransaction();
    // Detaching keeps the fragment in the manager, so a later instantiateItem finds it by tag and
    // attaches it again.
    this.currentTransaction.detach((Fragment)paramObject);
  }

  @Override
  public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    Fragment fragment = (Fragment)paramObject;
    // When the same page is made primary again nothing changes, so the hint is not sent twice.
    if (fragment != this.currentPrimaryItem)
    {
      if (this.currentPrimaryItem != null)
      {
        this.currentPrimaryItem.setMenuVisibility(false);
        this.currentPrimaryItem.setUserVisibleHint(false);
      }
      if (fragment != null)
      {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      this.currentPrimaryItem = fragment;
    }
  }

  @Override
  public void finishUpdate(ViewGroup paramViewGroup)
  {
    if (this.currentTransaction != null)
    {
      // The commit is synchronous, so the pages' views exist when the pager calls
      // isViewFromObject. Allowing state loss avoids an exception when the commit comes after the
      // activity has saved its state.
      this.currentTransaction.commitNowAllowingStateLoss();
      this.currentTransaction = null;
    }
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // A page matches the pager child that is its own root view.
    return ((Fragment)paramObject).getView() == paramView;
  }

  @Override
  public Parcelable saveState()
  {
    // Returning null means the pager restores nothing from the adapter, and restoreState ignores
    // whatever it is given.
    return null;
  }

  @Override
  public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }
}
