/*
 * After a chapter request succeeds, reloads the activity's chapter links and opens the chapter in
 * the stored mode; failures are ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class ChapterModeCallback implements ResultCallback {
    private CartoonReaderActivity activity;
    private int chapterIndex;
    private ChapterMode mode;
    private boolean reloadFlag;

    ChapterModeCallback(CartoonReaderActivity cartoonReaderActivity, int index, ChapterMode chapterMode, boolean reload) {
        activity = cartoonReaderActivity;
        chapterIndex = index;
        mode = chapterMode;
        reloadFlag = reload;
    }

    @Override
    public final void onFailure(Object obj) {}

    @Override
    public final void onSuccess(Object obj) {
        activity.loadChapterLinks();
        // The stored index is passed minus one, so a stored 5 opens 4.
        activity.openChapterByStatus( chapterIndex - 1, mode, reloadFlag);
    }
}
