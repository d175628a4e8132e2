/*
 * Mirror of RefreshListRunnable: colours the add tab line, shows the all-chapters grid, hides
 * my-downloads, then redraws the all-chapters adapter when it exists.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

/**
 * Shows the grid of all chapters to pick from and underlines the "add downloads" tab.
 */
final class ShowAddListRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;

    ShowAddListRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Colours and visibility are set before the adapter check, so the tab switch shows even
        // before the adapters are built.
        activity.addTabLine.setBackgroundColor(activity.getResources().getColor(R.color.btn_bg_red_zs));
        activity.myTabLine.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray));
        activity.allChapterGrid.setVisibility(View.VISIBLE);
        activity.myDownloadGrid.setVisibility(View.GONE);
        // The tab is checked in onCreate before the adapters exist.
        if (activity.allChapterAdapter != null) {
            activity.allChapterAdapter.notifyDataSetChanged();
        }
    }
}
