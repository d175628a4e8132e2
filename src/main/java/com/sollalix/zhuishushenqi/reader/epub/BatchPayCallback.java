/*
 * Callback for a batch purchase: a BatchPayResponse reporting isOk goes to the manager's
 * saveBatchPayKeys, and every other result is ignored.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

/**
 * Merges the keys of the chapters bought in a batch into the book's stored chapter keys.
 */
final class BatchPayCallback implements ResultCallback {
    private final EpubChapterManager manager;

    BatchPayCallback(EpubChapterManager manager) {
        this.manager = manager;
    }

    /**
     * A failure changes nothing, and the stored keys stay as they were.
     */
    @Override
    public final void onFailure(Object result) {
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof BatchPayResponse && ((BatchPayResponse) result).isOk()) {
            manager.saveBatchPayKeys((BatchPayResponse) result);
        }
    }
}
