/*
 * On success it reloads the activity's chapter links; onFailure does nothing, so no error reaches
 * the user.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class ReaderErrorCallback implements ResultCallback {
    private CartoonReaderActivity activity;

    ReaderErrorCallback(CartoonReaderActivity cartoonReaderActivity) {
        activity = cartoonReaderActivity;
    }

    @Override
    public final void onFailure(Object obj) {}

    @Override
    public final void onSuccess(Object obj) {
        activity.loadChapterLinks();
    }
}
