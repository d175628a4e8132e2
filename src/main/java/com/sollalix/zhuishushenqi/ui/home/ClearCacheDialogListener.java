/*
 * Dialog button handler that clears the user cache through UserManager with the app context. It
 * ignores which button index the dialog reports.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ClearCacheDialogListener
  implements DialogInterface.OnClickListener
{
  ClearCacheDialogListener(HomeMyFragment paramHomeMyFragment)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    UserManager.clearCache(ZSReaderSDK.getApp(), true);
  }
}
