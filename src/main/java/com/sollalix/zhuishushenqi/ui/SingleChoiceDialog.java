/*
 * Keeps its arguments until create builds an AlertDialog whose list is always single choice.
 * OptionsDialog, by contrast, switches to a plain list for a negative index.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * One choice out of several, the current one marked; the listener gets the picked index.
 */
public final class SingleChoiceDialog {
    private final Activity activity;
    private final String title;
    private final String[] options;
    private final int selected;
    private final DialogInterface.OnClickListener listener;

    public SingleChoiceDialog(Activity activity, String title, String[] options, int selected,
            DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.options = options;
        this.selected = selected;
        this.listener = listener;
    }

    public final Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        if (!TextUtils.isEmpty(this.title)) {
            builder.setTitle(this.title);
        }
        // A selected index of -1 marks no option. A click calls the listener with the index, and
        // the dialog stays open unless the listener dismisses it.
        builder.setSingleChoiceItems(this.options, this.selected, this.listener);
        return builder.create();
    }
}
