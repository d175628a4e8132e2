/*
 * Shows the loading view and, in pageMode 0, disables the pager while the reader loads. At the end
 * it always hides the loading view, unlike ReaderLoadStateListener, and re-enables the pager in
 * pageMode 0.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderPageLoadListener implements Reader.ReaderListener {
    private ReaderActivity activity;

    ReaderPageLoadListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        this.activity.showLoadingView();
        if (this.activity.pageMode == 0) {
            this.activity.pager.setEnabled(false);
        }
    }

    @Override
    public final void onLoadEnd() {
        this.activity.hideLoadingView();
        if (this.activity.pageMode == 0) {
            this.activity.pager.setEnabled(true);
        }
    }
}
