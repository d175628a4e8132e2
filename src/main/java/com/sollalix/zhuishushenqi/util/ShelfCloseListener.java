/*
 * Click listener for the other shelf sign close icon; clicking it dismisses the Dialog given at
 * construction.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class ShelfCloseListener
  implements View.OnClickListener
{
  private Dialog dialog;

  ShelfCloseListener(DialogUtil.ShelfSignDialog paramShelfSignDialog, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
