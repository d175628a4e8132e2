/*
 * Wraps one link in a confirmation dialog. show() builds an AlertDialog with the link in its
 * message, and only the positive button starts an ACTION_VIEW intent for the parsed URI; cancel
 * only dismisses the dialog.
 */
package com.sollalix.zhuishushenqi.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * A search result that is a promotion link: asks before leaving for the linked page in the
 * browser.
 */
public class PromLinkDialog {
    private final Activity activity;
    private final String link;

    public PromLinkDialog(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    public void show() {
        // A finishing activity or a null link makes show() return without showing anything.
        if (this.activity == null || this.activity.isFinishing() || this.link == null) {
            return;
        }
        new AlertDialog.Builder(this.activity)
                .setMessage("即将打开外部链接：" + this.link)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception from startActivity, such as no app able to handle the URI,
                        // is only logged, and the user stays on the current screen.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }
}
