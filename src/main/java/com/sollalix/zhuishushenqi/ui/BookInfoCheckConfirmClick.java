/*
 * Confirms the notify dialog: saves the checkbox state through
 * BookInfoActivity.saveNotifyPreference, then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

final class BookInfoCheckConfirmClick
  implements View.OnClickListener
{
  private BookInfoActivity activity;
  private CheckBox checkBox;
  private AlertDialog dialog;
  
  BookInfoCheckConfirmClick(BookInfoActivity activity, CheckBox checkBox, AlertDialog dialog)
  {
    this.activity = activity;
    this.checkBox = checkBox;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The preference is saved before dismissal, using the checkbox state as it stands at click
    // time.
    BookInfoActivity.saveNotifyPreference(this.activity, this.checkBox.isChecked());
    this.dialog.dismiss();
  }
}
