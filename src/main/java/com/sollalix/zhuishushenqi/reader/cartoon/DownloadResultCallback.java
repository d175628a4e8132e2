/*
 * Purchase result for the VIP chapters chosen for download. Success tells the screen to update its
 * download state, and an error shows a toast asking the user to check the balance.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Result of buying the VIP chapters chosen for download (the keys are already stored by
 * ChapterPayCallback): the download starts; a failed purchase downloads nothing.
 */
final class DownloadResultCallback implements ResultCallback {
    private CartoonReaderDownLoadActivity activity;

    DownloadResultCallback(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.notifyDownloadChanged();
    }

    @Override
    public final void onError(Object error) {
        // The error may arrive off the UI thread, so the toast is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityStack.showToast(activity, "购买失败，请检查余额后重试");
            }
        });
    }
}
