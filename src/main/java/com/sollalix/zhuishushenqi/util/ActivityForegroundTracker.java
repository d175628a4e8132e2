/*
 * Counts how many of the app's own activities are started and tells the owner's listener about
 * transitions: onForeground when a start brings the count to 1, and onBackground when a stop
 * brings it to 0. Activities from other packages are ignored by class-name matching. The owner's
 * listener field is read again on each event and may be null, in which case nothing is called.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityForegroundTracker
  implements Application.ActivityLifecycleCallbacks
{
  private AppForegroundMonitor owner;
  private int startedCount;

  ActivityForegroundTracker(AppForegroundMonitor paramAppForegroundMonitor)
  {
    this.owner = paramAppForegroundMonitor;
    // Counting starts at 1, so the first start makes it 2 without an onForeground call, and stops
    // must bring it back to 0 before onBackground fires.
    this.startedCount = 1;
  }

  // Only activities of the app itself are counted
  private static boolean isAppActivity(String paramString)
  {
    return (paramString.startsWith("com.sollalix.zhuishushenqi")) || (paramString
      .startsWith("com.peltario.epubreader")) || 
      (paramString.contains("ImagePreviewActivity"));
  }

  @Override
  public final void onActivityCreated(Activity paramActivity, Bundle paramBundle)
  {
  }

  @Override
  public final void onActivityDestroyed(Activity paramActivity)
  {
  }

  @Override
  public final void onActivityPaused(Activity paramActivity)
  {
  }

  @Override
  public final void onActivityResumed(Activity paramActivity)
  {
  }

  @Override
  public final void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle)
  {
  }

  @Override
  public final void onActivityStarted(Activity paramActivity)
  {
    if (paramActivity != null)
      if (isAppActivity(paramActivity.getClass().getName()))
      {
        this.startedCount += 1;
        if (this.startedCount == 1)
          if (this.owner.listener != null)
        	this.owner.listener.onForeground();
      }
  }

  @Override
  public final void onActivityStopped(Activity paramActivity)
  {
    if (paramActivity != null)
      if (isAppActivity(paramActivity.getClass().getName()))
      {
        this.startedCount -= 1;
        if (this.startedCount == 0)
          if (this.owner.listener != null)
        	this.owner.listener.onBackground();
      }
  }
}
