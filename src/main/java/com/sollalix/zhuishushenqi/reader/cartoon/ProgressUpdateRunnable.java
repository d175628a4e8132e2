/*
 * Turns a CartoonProgressEvent into the download page's bar and percentage text, makes both
 * visible and refreshes the download button.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.sollalix.zhuishushenqi.event.CartoonProgressEvent;

/**
 * Shows the book's download progress: finished chapters out of all queued ones, plus the share of
 * the current chapter's pictures already saved.
 */
final class ProgressUpdateRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private CartoonProgressEvent event;

    ProgressUpdateRunnable(CartoonReaderDownLoadActivity activity, CartoonProgressEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        int total = event.getTotalProgress();
        // No queued chapters means there is nothing to divide by, so the views stay as they are.
        if (total <= 0) {
            return;
        }
        float done = event.getProgress();
        if (event.getImgTotalProgress() > 0) {
            // With 2 of 5 chapters done and 30 of 60 pictures of the next saved, done is 2.5,
            // giving 250 / 5 = 50%; min caps the result at 100.
            done += (float) event.getImgProgress() / event.getImgTotalProgress();
        }
        int percent = Math.min(100, (int) (done * 100 / total));
        activity.downloadProgressBar.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        activity.downloadProgressBar.setProgress(percent);
        activity.progressText.setText(percent + "%");
        activity.refreshDownloadButton();
    }
}
