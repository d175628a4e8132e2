/*
 * Serves requestChapterImages. Non-null images are stored under the link key of the chapter index
 * captured at request time, then the reply, null or not, goes to the caller's callback, and
 * failures pass through unchanged.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ChapterImageForwardCallback implements ResultCallback {
    private CartoonChapterManager manager;
    private ResultCallback callback;
    /**
     * Fixed at construction, so later changes to currentIndex do not affect which chapter the
     * images are stored for.
     */
    private int chapterIndex;

    ChapterImageForwardCallback(CartoonChapterManager cartoonChapterManager, ResultCallback resultCallback, int index) {
        manager = cartoonChapterManager;
        callback = resultCallback;
        chapterIndex = index;
    }

    @Override
    public final void onFailure(Object obj) {
        callback.onFailure(obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj != null) {
            e.a(manager.bookId, manager.sourceId, UserManager.getLinkKey(manager.chapterLinks[chapterIndex].getLink()), (CartoonImages) obj);
        }
        callback.onSuccess(obj);
    }
}
