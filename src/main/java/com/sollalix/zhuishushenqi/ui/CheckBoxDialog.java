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

/**
 * A confirmation with a check box (layout remove_shelf_confirm), e.g. "also delete the local
 * cache"; the box starts ticked as given and its state goes to the confirm listener.
 */
public final class CheckBoxDialog {
    private final Activity activity;
    private final String title;
    private final String boxText;
    private final String confirmText;
    private final String cancelText;
    private final boolean checked;
    private final RemoveShelfDialogBuilder.ConfirmWithCacheListener confirmListener;
    private final ConfirmDialogBuilder.CancelListener cancelListener;

    public CheckBoxDialog(Activity activity, String title, String boxText, String confirmText, String cancelText,
            boolean checked, RemoveShelfDialogBuilder.ConfirmWithCacheListener confirmListener,
            ConfirmDialogBuilder.CancelListener cancelListener) {
        this.activity = activity;
        this.title = title;
        this.boxText = boxText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.checked = checked;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public final Dialog create() {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.remove_shelf_confirm, null);
        final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        TextView titleView = (TextView) view.findViewById(R.id.remove_shelf_text);
        final CheckBox box = (CheckBox) view.findViewById(R.id.remove_shelf_cache);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        titleView.setText(this.title);
        titleView.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);
        box.setText(this.boxText);
        box.setChecked(this.checked);
        confirmView.setText(this.confirmText);
        cancelView.setText(this.cancelText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(box.isChecked());
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
}
