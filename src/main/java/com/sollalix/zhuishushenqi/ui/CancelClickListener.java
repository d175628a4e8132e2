/*
 * Dismisses the share sheet when the cancel button is pressed, without calling the share callback.
 * It does nothing if the dialog reference is null.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.a.a.a_2;

final class CancelClickListener
  implements View.OnClickListener
{
  private a_2 dialog;

  CancelClickListener(BookShareDialog paramBookShareDialog, a_2 paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
