/*
 * Applies download events to CartoonDownloadActivity on the handler's thread, chosen by
 * message.what. Event 1 updates the progress bar and resets it when finished. Events 2 and 3
 * refresh both chapter grids, and event 3 also updates the download button with a size. Event 4
 * marks one chapter in both adapters. Other codes are ignored.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.activeandroid.util.Log;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;

final class DownloadProgressHandler extends Handler {
    private CartoonDownloadActivity activity;

    DownloadProgressHandler(CartoonDownloadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // arg1 is a percentage, arg2 equal to 1 flags the end, and obj must be a boxed
                // Integer chapter index or the cast throws.
                int pro = message.arg1;
                int fei = message.arg2;
                Boolean flag = (fei == 1) ? true : false;
                int chapterIndex = ((Integer) message.obj).intValue();
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressText.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(pro);
                // The percentage is shown as a float, so 45 displays as "45.0%".
                activity.progressText.setText((float) pro + "%");
                Log.i("zhy", "-pro == " + pro + "  -- - chapterIndex ========= " + chapterIndex);
                // Only a flagged message above 99 (for example arg1 100, arg2 1) resets the bar to
                // 0 and hides it, clears the stored total file size and drops the adapter
                // selection.
                if (flag && pro > 99) {
                    CartoonDownloadActivity.updateDownloadButton(activity, 0);
                    activity.progressBar.setProgress(0);
                    activity.progressText.setText("0%");
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.progressText.setVisibility(View.INVISIBLE);
                    DownloadStatusRecord.updateCurAllFileDownSize(activity.downloadStatusRecord, 0L);
                    activity.myDownloadAdapter.invalidateSelection();
                    return;
                }
                return;
            case 2:
                activity.showDownloadButton();
                activity.myDownloadAdapter.setChapters(activity.allChapters, false);
                activity.allChapterAdapter.setChapters(activity.queuedChapters, true);
                CartoonDownloadActivity.hideEmptyViewAndRefresh(activity);

                break;
            case 3:
                // obj must be a Long here; it is passed to updateDownloadButton.
                long j = (Long) message.obj;
                CartoonDownloadActivity.updateDownloadButton(activity, j);
                activity.myDownloadAdapter.setChapters(activity.allChapters, false);
                activity.allChapterAdapter.setChapters(activity.queuedChapters, true);
                break;
            case 4:
                int arg1 = message.arg1;
                // arg1 is the chapter position; it is marked in both adapters, with the boolean
                // telling which list it belongs to.
                CartoonDownloadActivity.markChapterStatusAt(activity, activity.myDownloadAdapter, arg1, false);
                CartoonDownloadActivity.markChapterStatusAt(activity, activity.allChapterAdapter, arg1, true);
                break;
            default:
                break;
        }

    }

}
