/*
 * Posted with a delay by the "my" page. When it runs, it checks that the page is still attached,
 * has a view and holds a token, and only then starts two requests.
 */
package com.sollalix.zhuishushenqi.ui.home;

/**
 * The delayed first load of the "my" page: with a token, the profile and the balance are fetched;
 * without one the logged-out look set up with the view stays.
 */
final class LoadDataRunnable
  implements Runnable
{
  private HomeMyFragment fragment;

  LoadDataRunnable(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void run()
  {
    // The page may have been left during the delay.
    if ((!this.fragment.isAdded()) || (this.fragment.getView() == null) || (this.fragment.token == null))
      return;
    // Both tasks are inner classes of the fragment and receive the same token. Neither waits for
    // the other here.
    this.fragment.new UserInfoLoadTask(this.fragment.activity).start(new String[] { this.fragment.token });
    this.fragment.new BalanceRefreshTask(this.fragment.activity).start(new String[] { this.fragment.token });
  }
}
