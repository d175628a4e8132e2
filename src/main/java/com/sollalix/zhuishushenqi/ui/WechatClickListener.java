/*
 * Click handler for the WeChat row of BookShareDialog. It reports code 1 to the sheet's callback,
 * if one is set, and then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.a.a.a_2;

final class WechatClickListener
  implements View.OnClickListener
{
  private BookShareDialog shareDialog;
  private a_2 dialog;

  WechatClickListener(BookShareDialog paramBookShareDialog, a_2 paramDialog)
  {
    this.shareDialog = paramBookShareDialog;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // The callback is read from the sheet when the row is clicked and runs before the dialog
    // closes.
    if (this.shareDialog.listener != null)
      this.shareDialog.listener.onShare(1);
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
