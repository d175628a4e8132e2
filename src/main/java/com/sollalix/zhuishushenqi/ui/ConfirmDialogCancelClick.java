/*
 * Cancel button handler: runs the builder's cancel listener if one is set, then dismisses the
 * dialog when it is non-null.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDialogCancelClick
  implements View.OnClickListener
{
  private ConfirmDialogBuilder builder;
  private AlertDialog dialog;
  
  ConfirmDialogCancelClick(ConfirmDialogBuilder builder, AlertDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.builder.cancelListener != null) {
      // The listener runs before dismissal, while the dialog is still showing.
      this.builder.cancelListener.onCancel();
    }
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
}
