/*
 * Click handler that calls switchToDownloadTab with false for its activity; the clicked view is
 * ignored.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.view.View;

final class StopAllClickListener implements View.OnClickListener {
    private CartoonDownloadActivity activity;

    StopAllClickListener(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CartoonDownloadActivity.switchToDownloadTab(activity, false);
    }
}
