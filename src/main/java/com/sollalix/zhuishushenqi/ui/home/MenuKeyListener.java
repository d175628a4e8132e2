/*
 * Attached to the home popup's view, it decides for each key event whether the popup consumes it.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * Closes the home menu popup when the menu or back key is released while it shows.
 */
final class MenuKeyListener
  implements View.OnKeyListener
{
  private HomeActivity activity;

  MenuKeyListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // For example, pressing back gives ACTION_DOWN, which is consumed with no action, then
    // ACTION_UP, which dismisses the popup.
    if (((paramInt == KeyEvent.KEYCODE_MENU) || (paramInt == KeyEvent.KEYCODE_BACK)))
    {
      // The key down is consumed too, so the activity does not reopen the menu it closes.
      if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)
        this.activity.dismissPopupMenu();
      return true;
    }
    // Any other key returns false and goes on to normal handling.
    return false;
  }
}
