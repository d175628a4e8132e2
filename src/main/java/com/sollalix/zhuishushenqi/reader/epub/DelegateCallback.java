/*
 * Passes both outcomes to the wrapped callback unchanged, with the same result object; the manager
 * argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class DelegateCallback implements ResultCallback {
    private ResultCallback delegate;

    DelegateCallback(EpubChapterManager manager, ResultCallback delegate) {
       this.delegate = delegate;
    }

    @Override
    public final void onFailure(Object result) {
       this.delegate.onFailure(result);
    }

    @Override
    public final void onSuccess(Object result) {
       this.delegate.onSuccess(result);
    }
 }
