/*
 * Click handler that closes the cloud dialog. When the record's chapter fits within the loaded
 * links, it shows loading and opens that chapter and page through the status checks.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Dialog;
import android.view.View;

/**
 * Cloud reading progress dialog: "jump" opens the chapter and page stored in the cloud record.
 */
final class CloudJumpClickListener implements View.OnClickListener {
    private CartoonReaderActivity activity;
    private Dialog dialog;

    CloudJumpClickListener(CartoonReaderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The dialog is already closed, even when there is no record or no links to jump to.
        if (activity.cloudRecord == null || activity.chapterLinks == null) {
            return;
        }
        int chapter = activity.cloudRecord.getBookOrder();
        // An index equal to the link count or more, or a negative one, is ignored without any
        // message.
        if (chapter < 0 || chapter >= activity.chapterLinks.length) {
            return;
        }
        activity.setLoading(true);
        // A negative stored page is opened at page 0.
        CartoonReaderActivity.openPagerByStatus(activity, chapter, Math.max(0, activity.cloudRecord.getWordIndex()));
    }
}
