/*
 * Forwards a binder's refresh request straight to the activity's refreshReader.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderRefreshListener implements PageBinder.RefreshCallback {
    private ReaderActivity activity;

    ReaderRefreshListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.refreshReader();
    }
}
