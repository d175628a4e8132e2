/*
 * Maps page widget positions to menu actions: 0 resets the menu, 1 toggles the menu panel, 2 shows
 * it, 3 loads the next chapter, and any other position does nothing.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderMenuActionListener implements PagerWidget.PageChangeListener {
    private ReaderActivity activity;

    ReaderMenuActionListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int i) {
        switch (i) {
            case 0:
                this.activity.resetMenu();
                return;
            case 1:
                // Toggle: a hidden panel is shown and a visible one is hidden.
                if (this.activity.menuPanel.isHidden()) {
                    this.activity.showMenuPanel();
                    return;
                }
                this.activity.hideMenuPanel();
                return;
            case 2:
                this.activity.showMenuPanel();
                return;
            case 3:
                this.activity.loadNextChapter();
                return;
            default:
                return;
        }
    }
}
