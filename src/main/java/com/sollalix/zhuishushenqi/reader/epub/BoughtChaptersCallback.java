/*
 * Callback for the bought-chapters request. A valid EpubChapterKey has its keys and data lists
 * merged into the book's current key map. The map is written to one of three stores, chosen by
 * isVipBook and UserManager.useUserKeyStore, and the manager then reloads its keys. Every
 * onSuccess call clears and notifies cartoonPayListener, but onFailure does not.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.FreeKey;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the keys of the chapters the user has bought, in the same store the chapter keys are read
 * from, then tells a reader waiting for the keys. (It buys nothing: the list holds batch purchases
 * too, and the buy page asks before a chapter is bought.)
 */
final class BoughtChaptersCallback implements ResultCallback {
    private final EpubChapterManager manager;

    BoughtChaptersCallback(EpubChapterManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Object result) {
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof EpubChapterKey && ((EpubChapterKey) result).isOk()) {
            store((EpubChapterKey) result);
        }
        // A reader waiting for these keys is told once, whatever came back.
        CartoonChapterManager.ChapterLoadListener listener = manager.cartoonPayListener;
        // Cleared before the call, so a listener that starts another request, or a second result,
        // cannot run it twice.
        manager.cartoonPayListener = null;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    private void store(EpubChapterKey bought) {
        Map<Integer, String> keys = manager.loadChapterKeys();
        // With no stored keys yet, the merge starts from an empty map, so only the bought keys are
        // saved.
        if (keys == null) {
            keys = new HashMap<Integer, String>();
        }
        // The keys list is merged before data, and merge keeps the first key for an order, so keys
        // wins when both lists hold the same chapter.
        merge(keys, bought.getKeys());
        merge(keys, bought.getData());
        if (manager.isVipBook) {
            e.e(manager.bookId, keys);
        } else if (UserManager.useUserKeyStore(ZSReaderSDK.getApp())) {
            e.f(manager.bookId, keys);
        } else {
            e.b(manager.bookId, keys);
        }
        manager.reloadChapterKeys();
    }

    // Keys already stored are kept; blank keys are skipped.
    private static void merge(Map<Integer, String> keys, List<FreeKey> found) {
        if (found == null) {
            return;
        }
        for (FreeKey key : found) {
            if (!e.r(key.getKey()) && !keys.containsKey(key.getOrder())) {
                keys.put(key.getOrder(), key.getKey());
            }
        }
    }
}
