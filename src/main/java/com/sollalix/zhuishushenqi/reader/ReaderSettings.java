/*
 * Keeps one optional refresh callback for subclasses and calls it when they ask.
 */
package com.sollalix.zhuishushenqi.reader;

/**
 * Base of the reader's settings: keeps the one listener that redraws the settings panel when a
 * setting changes from outside the panel (night mode from the action bar, for example).
 */
public abstract class ReaderSettings {

    public interface RefreshCallback {
        void onRefresh();
    }

    private RefreshCallback refreshListener;

    /**
     * A later call replaces the earlier listener, and null unbinds it so notifications do nothing.
     */
    public final void setRefreshListener(RefreshCallback listener) {
        this.refreshListener = listener;
    }

    /**
     * Tells the settings panel to redraw; nothing happens while no panel is bound.
     */
    protected final void notifySettingsChanged() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
