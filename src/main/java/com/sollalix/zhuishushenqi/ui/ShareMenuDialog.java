/*
 * Builds a menu-style share dialog from the share_post menu. Choices go to
 * ShareMenuItemClickListener, which reads the package-visible listener field to report the share
 * code.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;

import com.a.a.a_2;
import com.sollalix.zhuishushenqi.R;

public final class ShareMenuDialog
{
  private Activity activity;
  BookShareDialog.ShareCallback listener;

  public ShareMenuDialog(Activity paramActivity, BookShareDialog.ShareCallback paramShareCallback)
  {
    this.activity = paramActivity;
    this.listener = paramShareCallback;
  }

  public final Dialog createDialog()
  {
    a_2 localDialog = new a_2.a_3(this.activity).a(R.menu.share_post).b().a(new ShareMenuItemClickListener(this)).c();
    return localDialog;
  }
}
