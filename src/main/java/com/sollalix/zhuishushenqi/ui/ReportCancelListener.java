/*
 * Dismisses the report dialog when its cancel view is clicked. A null dialog makes the click do
 * nothing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.widget.dialog.CommonDialog;

final class ReportCancelListener implements View.OnClickListener
{
  private CommonDialog dialog;

  ReportCancelListener(ReportDialog paramReportDialog, CommonDialog paramb)
  {
    this.dialog = paramb;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
