/*
 * Mirrors reader loading in the UI. In pageMode 0 the pager is locked while loading. The loading
 * view always appears at the start but is hidden at the end only when fromEndPage is set.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderLoadStateListener implements Reader.ReaderListener {
    private ReaderActivity activity;

    ReaderLoadStateListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        if (this.activity.pageMode == 0) {
            this.activity.pager.setEnabled(false);
        }
        this.activity.showLoadingView();
    }

    @Override
    public final void onLoadEnd() {
        if (this.activity.fromEndPage) {
            this.activity.hideLoadingView();
        }
        if (this.activity.pageMode == 0) {
            this.activity.pager.setEnabled(true);
        }
    }
}
