/*
 * Holds the activity, title, options, checked index and listener until create builds a platform
 * AlertDialog from them. The same listener gets the picked index in either list mode, and nothing
 * appears until the caller shows the returned dialog.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A list of options under a title; picking one closes the dialog and reports its index. With a
 * checked index of 0 or more the list is a single choice with that option marked.
 */
public final class OptionsDialog {
    private final Activity activity;
    private final String title;
    private final String[] options;
    private final int checked;
    private final DialogInterface.OnClickListener listener;

    public OptionsDialog(Activity activity, String title, String[] options, int checked,
            DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.options = options;
        this.checked = checked;
        this.listener = listener;
    }

    public final Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // A null or empty title leaves the dialog without a title area instead of showing a blank
        // one.
        if (!TextUtils.isEmpty(this.title)) {
            builder.setTitle(this.title);
        }
        // A negative index, such as -1, picks the plain list; 0 or more marks that option.
        if (this.checked >= 0) {
            builder.setSingleChoiceItems(this.options, this.checked, this.listener);
        } else {
            builder.setItems(this.options, this.listener);
        }
        return builder.create();
    }
}
