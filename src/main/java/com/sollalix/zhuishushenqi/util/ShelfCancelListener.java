/*
 * Click listener that dismisses the shelf sign dialog's Dialog passed to its constructor,
 * whichever view was clicked.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

final class ShelfCancelListener
  implements View.OnClickListener
{
  private Dialog dialog;

  ShelfCancelListener(DialogUtil.ShelfSignDialog paramShelfSignDialog, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
