/*
 * Base callback for a purchase made while opening a chapter. It keeps the chapter index, the
 * direction and whether the chapter was only being preloaded. Success and failure both move to the
 * UI thread, and the two subclasses add no behaviour of their own.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

/**
 * Result of buying one chapter while it is being opened (auto-buy, monthly or batch free buy).
 * The buying callbacks of CartoonChapterManager have already stored the chapter key; when the key
 * is there the chapter is opened again through the status checks, otherwise the purchase prompt
 * is shown (for a chapter that was only being preloaded, nothing is shown).
 */
class ChapterAutoBuyCallback implements ResultCallback {
    final CartoonReaderActivity activity;
    final int chapterIndex;
    final ChapterMode mode;
    final boolean preload;

    ChapterAutoBuyCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode mode, boolean preload) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
        this.preload = preload;
    }

    @Override
    public void onSuccess(Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The links are reloaded before the key check and before the chapter is reopened.
                activity.loadChapterLinks();
                // Keys are looked up one-based, so chapter index 4 is read under key 5. A
                // successful call without a stored key still counts as not bought.
                if (CartoonChapterManager.getInstance().getChapterKeys().get(chapterIndex + 1) != null) {
                    activity.openChapterByStatus(chapterIndex, mode, preload);
                } else {
                    onNotBought();
                }
            }
        });
    }

    @Override
    public void onFailure(Object error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onNotBought();
            }
        });
    }

    /**
     * Shared end of failure and a missing key. Loading stops, and only a chapter the user is
     * actually opening gets the download prompt; a preload stays silent.
     */
    private void onNotBought() {
        activity.setLoading(false);
        if (!preload) {
            activity.promptDownload(chapterIndex);
        }
    }
}
