/*
 * Confirm button handler: runs the builder's confirm listener if one is set, then dismisses the
 * dialog when it is non-null.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogConfirmClick
  implements View.OnClickListener
{
  private ConfirmDialogBuilder builder;
  private AlertDialog dialog;
  
  ConfirmDialogConfirmClick(ConfirmDialogBuilder builder, AlertDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.builder.confirmListener != null) {
      // The listener runs before dismissal, while the dialog is still showing.
      this.builder.confirmListener.onConfirm();
    }
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
}
