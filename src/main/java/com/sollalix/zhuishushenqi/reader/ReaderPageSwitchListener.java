/*
 * Same as ReaderFirstPageListener: position 0 resets the menu and other positions are ignored.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderPageSwitchListener implements PagerWidget.PageChangeListener {
    private ReaderActivity activity;

    ReaderPageSwitchListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int i) {
        if (i == 0) {
            this.activity.resetMenu();
        }
    }
}
