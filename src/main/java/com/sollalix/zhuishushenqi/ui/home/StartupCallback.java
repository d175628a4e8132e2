/*
 * Listens to AppForegroundMonitor for the SDK's screens and turns the two transitions into
 * user-action reports through UserManager.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.util.AppForegroundMonitor;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Reports the SDK's screens coming back to the foreground as a launch and going to the background
 * as a quit, the same actions the home screen reports when it starts and when it is left.
 */
final class StartupCallback
  implements AppForegroundMonitor.Listener
{
  private HomeActivity activity;

  StartupCallback(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void onForeground()
  {
    // Each return to the foreground produces one LAUNCH report; nothing is shown or closed.
    UserManager.reportUserAction(UserActionBean.OperateType.LAUNCH);
  }

  @Override
  public final void onBackground()
  {
    // The home popup must not stay open over another app.
    this.activity.dismissPopupMenu();
    // QUIT is reported only after the popup has been dismissed.
    UserManager.reportUserAction(UserActionBean.OperateType.QUIT);
  }
}
