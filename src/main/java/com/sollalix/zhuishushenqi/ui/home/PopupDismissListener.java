/*
 * Called by the PopupWindow whenever it closes, whatever closed it, and edits the activity
 * window's attributes.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores the window brightness that showPopupMenu dimmed to 70% once the menu closes.
 */
final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  private HomeActivity activity;

  PopupDismissListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void onDismiss()
  {
    WindowManager.LayoutParams localLayoutParams = this.activity.getWindow().getAttributes();
    // An alpha of 1.0 is fully opaque. The attributes must be set back on the window for the
    // change to take effect.
    localLayoutParams.alpha = 1.0F;
    this.activity.getWindow().setAttributes(localLayoutParams);
  }
}
