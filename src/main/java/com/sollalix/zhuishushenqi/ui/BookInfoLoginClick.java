/*
 * Login choice of the notify dialog: saves the checkbox state, asks the SDK's login listener
 * wrapper to log in, then dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

final class BookInfoLoginClick
  implements View.OnClickListener
{
  private BookInfoActivity activity;
  private CheckBox checkBox;
  private AlertDialog dialog;
  
  BookInfoLoginClick(BookInfoActivity activity, CheckBox checkBox, AlertDialog dialog)
  {
    this.activity = activity;
    this.checkBox = checkBox;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    BookInfoActivity.saveNotifyPreference(this.activity, this.checkBox.isChecked());
    ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
    // Without a registered wrapper the login step is skipped, but the preference is still saved
    // and the dialog still closes.
    if (loginListenerWrapper != null) {
      loginListenerWrapper.onLogin();
    }
    this.dialog.dismiss();
  }
}
