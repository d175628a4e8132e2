/*
 * Converts the selected share menu entry into a share code for the ShareMenuDialog's callback. The
 * entry is identified by comparing paramInt with menu item ids.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.R;

final class ShareMenuItemClickListener
  implements DialogInterface.OnClickListener
{
  private ShareMenuDialog menuDialog;

  ShareMenuItemClickListener(ShareMenuDialog paramShareMenuDialog)
  {
    this.menuDialog = paramShareMenuDialog;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Defaults to 0, which is reported for the sina entry and for any value that matches no id.
    int i = 0;
    if (paramInt != R.id.sina)
    {
      if (paramInt == R.id.wx_friend)
        i = 1;
      else if (paramInt == R.id.wx_moments)
        i = 2;
      else if (paramInt == R.id.qq_friend)
        i = 3;
      else if (paramInt == R.id.qzone)
        i = 4;
      else if (paramInt == R.id.copy)
        i = 5;
    }
    // This listener does not dismiss anything, and when the callback is null the choice is
    // dropped.
    if (this.menuDialog.listener != null)
      this.menuDialog.listener.onShare(i);
  }
}
