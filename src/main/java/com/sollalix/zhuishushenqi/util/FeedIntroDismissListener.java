/*
 * Click listener that dismisses the DialogUtil.FeedIntroDialog given at construction; the clicked
 * view is not inspected.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

final class FeedIntroDismissListener implements View.OnClickListener {
    private DialogUtil.FeedIntroDialog dialog;

    FeedIntroDismissListener(DialogUtil.FeedIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
