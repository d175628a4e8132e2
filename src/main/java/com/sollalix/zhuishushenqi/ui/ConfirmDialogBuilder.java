/*
 * Builds a two-button confirmation dialog from a custom layout. The title, content, confirm text
 * and cancel text come from the constructor, and each createDialog call inflates a fresh dialog.
 * Button clicks go to ConfirmDialogConfirmClick and ConfirmDialogCancelClick, which read this
 * builder's listener fields at click time and then dismiss the dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public final class ConfirmDialogBuilder
{
  private Activity activity;
  /**
   * Package-visible so the click classes can read it. The six-argument constructor leaves it null,
   * so cancel then only dismisses.
   */
  CancelListener cancelListener;
  private String cancelText;
  private String content;
  ConfirmListener confirmListener;
  private String confirmText;
  private String title;
  
  public ConfirmDialogBuilder(Activity activity, String title, String content, String confirmText, String cancelText, ConfirmListener confirmListener)
  {
    this.activity = activity;
    this.title = title;
    this.content = content;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.confirmListener = confirmListener;
  }
  
  public ConfirmDialogBuilder(Activity activity, String title, String content, String confirmText, String cancelText, ConfirmListener confirmListener, CancelListener cancelListener)
  {
    this.activity = activity;
    this.title = title;
    this.content = content;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.confirmListener = confirmListener;
    this.cancelListener = cancelListener;
  }
  
  public final Dialog createDialog()
  {
    View contentView = LayoutInflater.from(this.activity).inflate(R.layout.custom_alertdialog, null);
    final AlertDialog dialog = new AlertDialog.Builder(this.activity, R.style.dialogNoBg).create();
    TextView titleView = (TextView)contentView.findViewById(R.id.dialog_title);
    TextView contentTextView = (TextView)contentView.findViewById(R.id.dialog_content);
    View buttonLine = contentView.findViewById(R.id.button_line);
    TextView cancelView = (TextView)contentView.findViewById(R.id.tv_dialog_cancel);
    TextView confirmView = (TextView)contentView.findViewById(R.id.tv_dialog_confirm);
    // An empty or null title hides the title view with GONE (8) instead of leaving blank space.
    if (TextUtils.isEmpty(this.title))
    {
      titleView.setVisibility(8);
    }
    else
    {
      titleView.setVisibility(0);
      titleView.setText(this.title);
    }
    contentTextView.setText(this.content);
    confirmView.setText(this.confirmText);
    // Without cancel text, both the cancel button and the button_line view are hidden, leaving
    // only confirm.
    if (TextUtils.isEmpty(this.cancelText))
    {
      cancelView.setVisibility(8);
      buttonLine.setVisibility(8);
    }
    else
    {
      cancelView.setVisibility(0);
      buttonLine.setVisibility(0);
      cancelView.setText(this.cancelText);
    }
    // Feature 1 is FEATURE_NO_TITLE. It must be requested before the dialog is shown, which is why
    // it comes before setView and the return.
    dialog.getWindow().requestFeature(1);
    // Both background calls make the window transparent, so only the inflated layout draws.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    // Zero spacing keeps the view flush with the window edges.
    dialog.setView(contentView, 0, 0, 0, 0);
    confirmView.setOnClickListener(new ConfirmDialogConfirmClick(this, dialog));
    cancelView.setOnClickListener(new ConfirmDialogCancelClick(this, dialog));
    return dialog;
  }
  
  public static abstract interface CancelListener
  {
    public abstract void onCancel();
  }
  
  public static abstract interface ConfirmListener
  {
    public abstract void onConfirm();
  }
}
