/*
 * Base callback for the single and batch purchase flows. Both outcomes are moved to the UI thread,
 * and a chapter-key lookup decides between retrying the jump and prompting again.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

/**
 * Result of buying a chapter that is being jumped to (table of contents, cloud progress): with the
 * key stored the jump is retried through the status checks, otherwise the purchase prompt is shown.
 */
class PagerPurchaseCallback implements ResultCallback {
    final CartoonReaderActivity activity;
    final int chapterIndex;
    final int pagerIndex;

    PagerPurchaseCallback(CartoonReaderActivity activity, int chapterIndex, int pagerIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.pagerIndex = pagerIndex;
    }

    @Override
    public void onSuccess(Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadChapterLinks();
                // Keys are looked up by chapterIndex + 1, so chapter 0 needs key 1. A stored key
                // sends the jump back through openPagerByStatus at the same page.
                if (CartoonChapterManager.getInstance().getChapterKeys().get(chapterIndex + 1) != null) {
                    CartoonReaderActivity.openPagerByStatus(activity, chapterIndex, pagerIndex);
                } else {
                    activity.setLoading(false);
                    activity.promptDownload(chapterIndex);
                }
            }
        });
    }

    @Override
    public void onFailure(Object error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure ends the same way as a missing key: loading is cleared and
                // promptDownload is shown for the chapter.
                activity.setLoading(false);
                activity.promptDownload(chapterIndex);
            }
        });
    }
}
