/*
 * Stand-in for LDialogs (uk.me.lewisdeane.ldialogs, not served by any registry): its obfuscated
 * dialog builder. Builds a real AlertDialog from a title (d), a message (e), list items and a
 * positive (a) and negative (b) button. A button given with an empty label gets the platform's
 * OK / Cancel label, so it can still be pressed.
 */
package uk.me.lewisdeane.ldialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class f {
    private final Context context;
    /** Title. */
    public String d;
    /** Message. */
    public String e;
    private boolean cancelable = true;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private String[] items;
    private DialogInterface.OnClickListener itemsListener;

    public f(Context context) {
        this.context = context;
    }

    /** Title from a string resource. */
    public f a(int titleRes) {
        this.d = this.context.getString(titleRes);
        return this;
    }

    /** Message from a string resource. */
    public f b(int messageRes) {
        this.e = this.context.getString(messageRes);
        return this;
    }

    public f a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public f a(int textRes, DialogInterface.OnClickListener listener) {
        return a(this.context.getString(textRes), listener);
    }

    public f b(int textRes, DialogInterface.OnClickListener listener) {
        return b(this.context.getString(textRes), listener);
    }

    public f a(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = TextUtils.isEmpty(text) ? this.context.getString(android.R.string.ok) : text;
        this.positiveListener = listener;
        return this;
    }

    public f b(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = TextUtils.isEmpty(text) ? this.context.getString(android.R.string.cancel) : text;
        this.negativeListener = listener;
        return this;
    }

    public f a(String[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemsListener = listener;
        return this;
    }

    /** Builds the dialog without showing it. */
    public Dialog a() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        if (!TextUtils.isEmpty(this.d)) {
            builder.setTitle(this.d);
        }
        if (this.items != null) {
            builder.setItems(this.items, this.itemsListener);
        } else if (!TextUtils.isEmpty(this.e)) {
            builder.setMessage(this.e);
        }
        if (this.positiveText != null) {
            builder.setPositiveButton(this.positiveText, this.positiveListener);
        }
        if (this.negativeText != null) {
            builder.setNegativeButton(this.negativeText, this.negativeListener);
        }
        builder.setCancelable(this.cancelable);
        return builder.create();
    }

    /** Builds and shows the dialog. */
    public Dialog b() {
        Dialog dialog = a();
        dialog.show();
        return dialog;
    }
}
