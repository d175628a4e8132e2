/*
 * Receives the table of contents fetched by CartoonChapterManager.fetchToc. On success it becomes
 * the manager's toc, reading starts, and the toc is saved. A failure or a null reply reports
 * onError and shows a toast on manager.context.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class ChapterTocCallback implements ResultCallback {
    private CartoonChapterManager manager;

    ChapterTocCallback(CartoonChapterManager cartoonChapterManager) {
        manager = cartoonChapterManager;
    }

    @Override
    public final void onFailure(Object obj) {
        manager.accessListener.onError();
        // The cast requires init to have been given an Activity as its context.
        ActivityStack.showToast((Activity) manager.context, "");
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj != null) {
            manager.toc = (Toc) obj;
            manager.startReading();
            e.a(manager.bookId, manager.sourceId, "", manager.toc);
            return;
        }
        manager.accessListener.onError();
        ActivityStack.showToast((Activity) manager.context, "");
    }
}
