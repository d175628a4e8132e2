/*
 * A broadcast receiver whose onReceive body is empty, so a delivered broadcast triggers nothing
 * here.
 */
package com.sollalix.zhuishushenqi.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BookShelfRefreshEvent extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
  }
}
