/*
 * Stand-in for the pull-to-refresh library's helper class (not served by any registry): only the
 * member the SDK calls.
 */
package com.handmark2.pulltorefresh.library.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils
{
  private AppUtils()
  {
  }

  /** True when a package of that name is installed. */
  public static boolean isAppInstalled(Context context, String packageName)
  {
    if (context == null || packageName == null || packageName.length() == 0)
      return false;
    try
    {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }
}
