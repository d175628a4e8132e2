/*
 * Opens the system downloads viewer for any broadcast it receives; if no activity handles that
 * action, the exception is printed and nothing else happens.
 */
package com.sollalix.zhuishushenqi.event;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClickDownloadItemReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Intent downloadsIntent = new Intent("android.intent.action.VIEW_DOWNLOADS");
    // setFlags replaces every existing flag on the intent with this single value rather than
    // adding to them.
    downloadsIntent.setFlags(268435456);
    try
    {
      context.startActivity(downloadsIntent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }
}
