/*
 * Builds a help dialog with five share icons and a report entry. The dialog object itself is the
 * click listener for all six views, and it converts the clicked view's id into a share code for
 * the callback. The dialog is stored in createDialog so that onClick can dismiss it. A click that
 * arrives before createDialog has run finds the dialog null and only reports the code.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.a_2;
import com.sollalix.zhuishushenqi.R;

public final class ShareHelpDialog
  implements View.OnClickListener
{
  private Activity activity;
  private ImageView wechatIcon;
  private ImageView wechatMomentIcon;
  private ImageView qqIcon;
  private ImageView qqZoneIcon;
  private ImageView sinaIcon;
  private LinearLayout reportText;
  private a_2 dialog;
  private BookShareDialog.ShareCallback listener;

  public ShareHelpDialog(Activity paramActivity, BookShareDialog.ShareCallback paramShareCallback)
  {
    this.activity = paramActivity;
    this.listener = paramShareCallback;
  }

  public final Dialog createDialog()
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_share_bookhelp, null, false);
    this.wechatIcon = ((ImageView)localView.findViewById(R.id.share_wechat));
    this.wechatMomentIcon = ((ImageView)localView.findViewById(R.id.share_wechat_moment));
    this.qqIcon = ((ImageView)localView.findViewById(R.id.share_QQ));
    this.qqZoneIcon = ((ImageView)localView.findViewById(R.id.share_QZone));
    this.sinaIcon = ((ImageView)localView.findViewById(R.id.share_sina));
    this.reportText = ((LinearLayout)localView.findViewById(R.id.report_text));
    this.wechatIcon.setOnClickListener(this);
    this.wechatMomentIcon.setOnClickListener(this);
    this.qqIcon.setOnClickListener(this);
    this.qqZoneIcon.setOnClickListener(this);
    this.sinaIcon.setOnClickListener(this);
    this.reportText.setOnClickListener(this);
    // Kept in a field so that onClick can close it.
    this.dialog = new a_2.a_3(this.activity).a(localView).c();
    return this.dialog;
  }

  public final void onClick(View paramView)
  {
    // Starts at 0, so a view whose id matches none of the branches reports the same code as Sina.
    int i = 0;
    int j = paramView.getId();
    if (j == R.id.share_wechat)
      i = 1;
    else if (j == R.id.share_wechat_moment)
      i = 2;
    else if (j == R.id.share_QQ)
      i = 3;
    else if (j == R.id.share_QZone)
      i = 4;
    else if (j == R.id.share_sina)
      i = 0;
    else if (j == R.id.report_text)
      i = 99;
    // The dialog is dismissed before the callback runs, which is the reverse of the order used by
    // the BookShareDialog row listeners.
    if (this.dialog != null)
      this.dialog.dismiss();
    if (this.listener != null)
      this.listener.onShare(i);
  }
}
