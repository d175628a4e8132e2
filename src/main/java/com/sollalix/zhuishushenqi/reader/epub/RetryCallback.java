/*
 * Result callback that reloads the reader's content on success and does nothing on error.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class RetryCallback implements ResultCallback {
    private EpubReader owner;

    RetryCallback(EpubReader epubReader) {
        this.owner = epubReader;
    }

    public final void onError(Object o) {
    }

    public final void onSuccess(Object o) {
        owner.reloadContent();
    }
}
