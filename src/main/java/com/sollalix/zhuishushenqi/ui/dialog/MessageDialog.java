/*
 * The constructor builds the whole window from the layout and hooks both buttons to this dialog,
 * so the setters afterwards only change texts and visibility. onClick closes the dialog first and
 * then, if a listener is set, tells it which button was hit. The title hides itself when empty,
 * and the confirm text falls back to the platform's OK. An empty cancel text removes the cancel
 * button along with its divider.
 */
package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * A title, a message and a confirm and a cancel button (layout custom_alertdialog). Either button
 * closes the dialog and tells the listener; a cancel button without text is hidden.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Both calls come after the dialog has already been dismissed.
     */
    public interface MessageDialogListener {
        void onDialogConfirm();

        void onDialogCancel();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;
    private final View buttonLine;
    private MessageDialogListener listener;

    public MessageDialog(Context context) {
        super(context);
        // Must come before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alertdialog);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background be the visible
            // frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.contentView = (TextView) findViewById(R.id.dialog_content);
        this.confirmView = (TextView) findViewById(R.id.tv_dialog_confirm);
        this.cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);
        this.buttonLine = findViewById(R.id.button_line);
        this.confirmView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
        this.titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String text) {
        this.contentView.setText(text);
    }

    public void setConfirmText(String text) {
        // An empty or null text shows the platform's localized OK string instead.
        this.confirmView.setText(TextUtils.isEmpty(text) ? getContext().getString(android.R.string.ok) : text);
    }

    public void setCancelText(String text) {
        boolean none = TextUtils.isEmpty(text);
        this.cancelView.setText(text);
        this.cancelView.setVisibility(none ? View.GONE : View.VISIBLE);
        // The line between the buttons goes with the cancel button, so a lone confirm button has
        // no stray divider.
        this.buttonLine.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even when there is no listener, and does so before
        // the listener runs.
        dismiss();
        if (this.listener == null) {
            return;
        }
        if (v == this.confirmView) {
            this.listener.onDialogConfirm();
        } else {
            this.listener.onDialogCancel();
        }
    }
}
