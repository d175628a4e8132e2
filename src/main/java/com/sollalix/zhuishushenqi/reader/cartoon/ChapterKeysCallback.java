/*
 * Merges the bought chapter keys returned by the server into the locally stored map. The merged
 * map becomes the manager's chapterKeys and is written back through the store matching the user's
 * monthly or VIP state. After an OK reply it optionally continues to loadCurrentChapter, then
 * tells the load listener. Null and not-OK replies only report onError, and a failed request
 * reports onError and still reopens the chapter when reloadAfter is set.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ChapterKeysCallback implements ResultCallback {
    private CartoonChapterManager manager;
    /**
     * True when startReading made the request, so opening the current chapter continues after the
     * reply.
     */
    private boolean reloadAfter;

    ChapterKeysCallback(CartoonChapterManager cartoonChapterManager, boolean reload) {
        manager = cartoonChapterManager;
        reloadAfter = reload;
    }

    @Override
    public final void onFailure(Object obj) {
        if (manager.loadListener != null) {
            manager.loadListener.onError();
        }
        if (reloadAfter) {
            // After a failed request, the chapter is opened using the keys already loaded from
            // storage.
            manager.loadCurrentChapter();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj != null) {
            ComicChapterKeysRoot comicChapterKeysRoot = (ComicChapterKeysRoot) obj;
            HashMap keyMap = manager.loadChapterKeyMap();
            if (keyMap == null) {
                keyMap = new HashMap();
            }
            // After a not-OK reply, neither chapterKeys nor the store changes.
            if (comicChapterKeysRoot == null || !comicChapterKeysRoot.isOk()) {
                if (manager.loadListener != null) {
                    manager.loadListener.onError();
                }
                return;
            }
            for (ComicChapterKeysRoot.ChapterKey chapterKey : comicChapterKeysRoot.getKeys()) {
                String key = chapterKey.getKey();
                if (!e.r(key) && !keyMap.containsKey(key)) {
                    keyMap.put(chapterKey.getOrder(), key);
                }
            }
            // This is set before loadCurrentChapter runs, so its getChapterKeys call sees the
            // merged map as long as the map is non-empty.
            manager.chapterKeys = keyMap;
            if (manager.isMonthlyVipActive()) {
                e.d(manager.bookId, keyMap);
            }
            else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                e.f(manager.bookId, keyMap);
            }
            else {
                e.a(manager.bookId, keyMap);
            }
            if (reloadAfter) {
                manager.loadCurrentChapter();
            }
            if (manager.loadListener != null) {
                manager.loadListener.onLoaded();
            }
            return;
        }
        if (manager.loadListener != null) {
            manager.loadListener.onError();
        }
    }
}
