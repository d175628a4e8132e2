/*
 * Click handler that calls CartoonDownloadActivity.hideEmptyViewAndRefresh for its activity; the
 * clicked view is ignored.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    private CartoonDownloadActivity activity;

    ResetClickListener(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CartoonDownloadActivity.hideEmptyViewAndRefresh(activity);
    }
}
