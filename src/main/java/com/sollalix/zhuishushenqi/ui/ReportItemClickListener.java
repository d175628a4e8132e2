/*
 * Handles a tap on a report item. It closes the dialog first and then, if ReportDialog has a
 * listener, reports the tapped position to it, so the listener runs with the dialog already
 * dismissed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.widget.dialog.CommonDialog;

final class ReportItemClickListener implements AdapterView.OnItemClickListener
{
  private ReportDialog report;
  private CommonDialog dialog;

  ReportItemClickListener(ReportDialog paramReportDialog, CommonDialog parama_2)
  {
    this.report = paramReportDialog;
    this.dialog = parama_2;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.dialog != null){
      this.dialog.dismiss();
    }
    if (this.report.listener != null)
       this.report.listener.onReport(position);
  }
}
