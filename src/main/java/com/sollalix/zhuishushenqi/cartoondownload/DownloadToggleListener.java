/*
 * Handles the start/pause-all button by switching activity.downloadState between 1 and 2. From
 * state 1 it changes the button to the pause look, sends a type-3 request to
 * CartoonDownloadService and starts the activity's download thread. From any other state it first
 * checks its conditions, then either starts downloading or, when locked VIP chapters are selected,
 * opens the VIP dialog or the login screen.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

final class DownloadToggleListener implements View.OnClickListener {
    private CartoonDownloadActivity activity;

    DownloadToggleListener(CartoonDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.downloadState == 1) {
            activity.downloadState = 2;
            activity.downloadButtonText.setText("全部暂停");
            activity.downloadButtonText.setTextColor(activity.getResources().getColor(R.color.dark_text_color));
            activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cartoon_pause_all, 0, 0, 0);
            activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.cartoon_pause_progressbar));
            // Updates queued chapter status in both grids before the service request is sent.
            CartoonDownloadActivity.updateQueuedChapterStatus(activity, activity.allChapterAdapter);
            CartoonDownloadActivity.updateQueuedChapterStatus(activity, activity.myDownloadAdapter);
            Intent intent1 = new Intent(activity, CartoonDownloadService.class);
            intent1.putExtra("type", 3);
            // setPackage limits the intent to this app's own package; the service reads type,
            // bookid and tocid.
            intent1.setPackage(activity.getPackageName());
            intent1.putExtra("bookid", activity.bookId);
            intent1.putExtra("tocid", activity.tocId);
            activity.startService(intent1);
            activity.startDownloadThread();
        } else if (!com.handmark2.pulltorefresh.library.internal.e.j(activity)) {
            ActivityStack.showToast((Context) activity, activity.getString(R.string.network_unconnected));
        } else if (activity.myDownloadedChapters.isEmpty() && activity.downloadState != 2) {
            ActivityStack.showToast((Context) activity, activity.getString(R.string.select_down_null));
        } else {
            // Collects the selected VIP chapters; for VIP members or when canUseMonthlyKey is set
            // the list is cleared, so nothing blocks the download.
            List tmp = new ArrayList();
            for (DownloadChapterInfo chapter : activity.myDownloadedChapters) {
                if (chapter.isVip()) {
                    tmp.add(chapter);
                }
            }
            if ((UserManager.isVipMember(activity) || activity.canUseMonthlyKey)) {
                tmp.clear();
            }
            // With no blocking chapters it sets state 1, shows the start look, starts the service,
            // switches to the download tab and queues the selection.
            if (tmp.size() == 0) {
                activity.downloadState = 1;
                activity.downloadButtonText.setText("全部开始");
                activity.downloadButtonText.setTextColor(activity.getResources().getColor(R.color.red_text_color));
                activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cartoon_download_start, 0, 0, 0);
                activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.cartoon_downloading_progressbar));
                activity.startDownloadService();
                CartoonDownloadActivity.switchToDownloadTab(activity, true);
                activity.queueDownloads();
            } else {
                String str = ((DownloadChapterInfo) tmp.get(0)).getTitle();
                // The dialog gets the first blocking chapter's title and the count of unblocked
                // selected chapters; for example, 10 selected with 3 VIP gives 7.
                int i = activity.myDownloadedChapters.size() - tmp.size();
                if (UserManager.isLoggedIn()) {
                    UserManager.showVipChapterDialog(activity, activity.bookId, activity.tocId, str, activity.myDownloadedTitles, i);
                } else {
                    activity.startActivity(AuthLoginActivity.createIntent(activity));
                }
            }
        }
    }
}
