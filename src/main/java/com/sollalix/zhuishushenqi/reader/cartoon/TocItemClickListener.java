/*
 * Handles a table-of-contents choice by closing the dialog, checking the index against
 * chapterLinks, and starting openPagerByStatus at page 0 with loading shown.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/**
 * Table of contents: opens the chosen chapter (which is the real chapter index in either sort
 * order) at its first page; locked chapters go through the purchase checks of openPagerByStatus.
 */
final class TocItemClickListener implements DialogInterface.OnClickListener {
    private CartoonReaderActivity activity;

    TocItemClickListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Out-of-range choices or missing links return after the dialog has closed, so a bad tap
        // only closes the list.
        if (activity.chapterLinks == null || which < 0 || which >= activity.chapterLinks.length) {
            return;
        }
        activity.setLoading(true);
        CartoonReaderActivity.openPagerByStatus(activity, which, 0);
    }
}
