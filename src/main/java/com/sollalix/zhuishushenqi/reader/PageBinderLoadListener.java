/*
 * When a binder reports its page load, book types 5 and 10 switch the read mode and every other
 * type opens the sources instead.
 */
package com.sollalix.zhuishushenqi.reader;

final class PageBinderLoadListener implements PageBinder.OnPageLoadListener {
    private ReaderActivity activity;

    PageBinderLoadListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageLoad() {
        if (this.activity.bookType == 5 || this.activity.bookType == 10) {
            this.activity.switchReadMode();
        } else {
            this.activity.openSources();
        }
    }
}
