/*
 * Builds the remove-from-shelf confirmation dialog from its own layout, with an optional checkbox,
 * and each createDialog call inflates a fresh dialog. The confirm button gets a
 * CheckBoxConfirmListener built from this builder, the checkbox and the dialog. The cancel button
 * gets a DialogDismissListener built from this builder and the dialog, and this builder's listener
 * fields are package-visible.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public final class RemoveShelfDialogBuilder
{
  private Activity activity;
  ConfirmDialogBuilder.CancelListener cancelListener;
  private String cancelText;
  private String content;
  ConfirmWithCacheListener confirmWithCacheListener;
  private String confirmText;
  /**
   * Controls only whether the checkbox is shown; the checkbox is set to GONE when this is false.
   */
  private boolean showCacheOption;
  private String title;
  
  public RemoveShelfDialogBuilder(Activity activity, String title, String content, String confirmText, String cancelText, boolean showCacheOption, ConfirmWithCacheListener confirmWithCacheListener, ConfirmDialogBuilder.CancelListener cancelListener)
  {
    this.activity = activity;
    this.title = title;
    this.content = content;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.showCacheOption = showCacheOption;
    this.confirmWithCacheListener = confirmWithCacheListener;
    this.cancelListener = cancelListener;
  }
  
  public final Dialog createDialog()
  {
    View contentView = LayoutInflater.from(this.activity).inflate(R.layout.remove_shelf_confirm, null);
    // No style is passed here, unlike in ConfirmDialogBuilder, so the default dialog theme
    // applies.
    final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
    TextView titleView = (TextView)contentView.findViewById(R.id.remove_shelf_text);
    final CheckBox cacheCheckBox = (CheckBox)contentView.findViewById(R.id.remove_shelf_cache);
    View buttonLine = contentView.findViewById(R.id.button_line);
    TextView cancelView = (TextView)contentView.findViewById(R.id.tv_dialog_cancel);
    TextView confirmView = (TextView)contentView.findViewById(R.id.tv_dialog_confirm);
    if (this.showCacheOption) {
      cacheCheckBox.setVisibility(0);
    } else {
      cacheCheckBox.setVisibility(8);
    }
    if (TextUtils.isEmpty(this.title))
    {
      titleView.setVisibility(8);
    }
    else
    {
      titleView.setVisibility(0);
      titleView.setText(this.title);
    }
    // The content text is set only on the checkbox, so hiding the checkbox also hides the content.
    cacheCheckBox.setText(this.content);
    confirmView.setText(this.confirmText);
    // Empty or null cancel text hides both the cancel button and button_line.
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
    // FEATURE_NO_TITLE must be requested before the dialog is shown, and ColorDrawable(0) makes
    // the window background transparent.
    dialog.getWindow().requestFeature(1);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setView(contentView, 0, 0, 0, 0);
    confirmView.setOnClickListener(new CheckBoxConfirmListener(this, cacheCheckBox, dialog));
    cancelView.setOnClickListener(new DialogDismissListener(this, dialog));
    return dialog;
  }
  
  public static abstract interface ConfirmWithCacheListener
  {
    public abstract void onConfirm(boolean clearCache);
  }
}
