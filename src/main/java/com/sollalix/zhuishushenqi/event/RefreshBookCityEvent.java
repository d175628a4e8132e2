/*
 * Event object holding one boolean flag, set in the constructor and replaceable through
 * setHasChangeTab.
 */
package com.sollalix.zhuishushenqi.event;

public class RefreshBookCityEvent {
    /**
     * Package-private, so code in the event package can read or write it without the accessors.
     */
    boolean hasChangeTab;

    public RefreshBookCityEvent(boolean hasChange) {
        this.hasChangeTab = hasChange;
    }

    public boolean isHasChangeTab() {
        return this.hasChangeTab;
    }

    public void setHasChangeTab(boolean isChange) {
        this.hasChangeTab = isChange;
    }
}
