/*
 * Completes loadCurrentChapter for a free chapter not yet cached. Non-null images are stored under
 * the current chapter's link key and the reader gets onReady; a null reply or a failure gives
 * onError.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.UserManager;

final class ChapterImageSaveCallback implements ResultCallback {
    private CartoonChapterManager manager;

    ChapterImageSaveCallback(CartoonChapterManager cartoonChapterManager) {
        manager = cartoonChapterManager;
    }

    @Override
    public final void onFailure(Object obj) {
        manager.accessListener.onError();
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj != null) {
            e.a(manager.bookId, manager.sourceId, UserManager.getLinkKey(manager.chapterLinks[manager.currentIndex].getLink()), (CartoonImages) obj);
            manager.accessListener.onReady();
        } else {
            manager.accessListener.onError();
        }
    }
}
