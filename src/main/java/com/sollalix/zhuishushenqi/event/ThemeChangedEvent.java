/*
 * Event carrying one night-mode flag, given at construction and replaceable later through
 * setNightMode.
 */
package com.sollalix.zhuishushenqi.event;

public class ThemeChangedEvent {
    private boolean isNightMode;

    public ThemeChangedEvent(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public boolean isNightMode() {
        return this.isNightMode;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }
}
