/*
 * Switches the download page to its my-downloads grid. It colours the tab lines, swaps grid
 * visibility, then redraws both adapters and the download button.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

/**
 * Shows the grid of chapters queued or downloaded, rebuilt from the downloader, and underlines
 * the "my downloads" tab.
 */
final class RefreshListRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;

    RefreshListRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.addTabLine.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray));
        activity.myTabLine.setBackgroundColor(activity.getResources().getColor(R.color.btn_bg_red_zs));
        activity.myDownloadGrid.setVisibility(View.VISIBLE);
        activity.allChapterGrid.setVisibility(View.GONE);
        // The tab can switch before the adapters exist; the colours and visibility still apply,
        // and only the redraw is skipped.
        if (activity.myDownloadAdapter == null) {
            return;
        }
        activity.myDownloadAdapter.refresh();
        // The all-chapters adapter is redrawn too, so its marks stay in step while hidden.
        activity.allChapterAdapter.notifyDataSetChanged();
        activity.refreshDownloadButton();
    }
}
