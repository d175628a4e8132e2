/*
 * Each page-turn report from a binder opens the chapter at the reported index through openChapter.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageTurnListener implements PageBinder.PageTurnCallback {
    private ReaderActivity activity;

    PageTurnListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageTurn(int i) {
        this.activity.openChapter(i, false);
    }
}
