/*
 * Result handler for a batch request for chapter keys. A valid BatchPayResponse has its chapter
 * list stored under the book id, and the download screen is told to update. Any other result is
 * routed to the failure path, which shows a toast on the UI thread.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Result of getting the keys of the chosen VIP chapters for a monthly member (batch order): the
 * keys are stored and the download starts; without them nothing is downloaded.
 */
final class BuyCallback implements ResultCallback {
    private CartoonReaderDownLoadActivity activity;
    private String bookId;

    BuyCallback(CartoonReaderDownLoadActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type becomes null here, so it goes down the failure path.
        BatchPayResponse response = result instanceof BatchPayResponse ? (BatchPayResponse) result : null;
        if (response == null || !response.isOk() || response.getChapters() == null) {
            onFailure(result);
            return;
        }
        CartoonDownloader.saveChapterUrls(response.getChapters(), bookId);
        activity.notifyDownloadChanged();
    }

    @Override
    public final void onFailure(Object error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback may be reached off the UI thread, so the toast is posted to it.
                ActivityStack.showToast(activity, "获取章节失败，请稍后重试");
            }
        });
    }
}
