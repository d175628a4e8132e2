/*
 * Shows the add-download side of the activity: red underline on that tab, gray on the my-download
 * tab, myDownloadGrid hidden and allChapterGrid shown. It touches views, so it has to run on the
 * UI thread.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class ShowProgressRunnable implements Runnable {
    private CartoonDownloadActivity activity;

    ShowProgressRunnable(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.addDownloadLine.setBackgroundColor(activity.getResources().getColor(R.color.btn_bg_red_zs));
        activity.myDownloadLine.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray));
        activity.myDownloadGrid.setVisibility(View.GONE);
        activity.allChapterGrid.setVisibility(View.VISIBLE);
    }
}
