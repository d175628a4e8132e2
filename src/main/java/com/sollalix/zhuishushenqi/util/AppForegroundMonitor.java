/*
 * register installs one lifecycle tracker per monitor and stores the listener; the tracker is
 * built with this monitor. unregister removes the tracker and clears the listener.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Application;

/**
 * Tells its listener when the SDK's screens go to the background and come back, by counting
 * started activities (ActivityForegroundTracker).
 */
public class AppForegroundMonitor {
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    /**
     * Package-visible, replaced on every register and null after unregister.
     */
    Listener listener;
    private ActivityForegroundTracker tracker;

    public AppForegroundMonitor() {
    }

    public void register(Application application, Listener listener) {
        this.listener = listener;
        // A second register only swaps the listener and never adds another tracker.
        if (this.tracker == null) {
            this.tracker = new ActivityForegroundTracker(this);
            application.registerActivityLifecycleCallbacks(this.tracker);
        }
    }

    public void unregister(Application application) {
        if (this.tracker != null) {
            application.unregisterActivityLifecycleCallbacks(this.tracker);
            // Cleared so that a later register builds and registers a new tracker.
            this.tracker = null;
        }
        this.listener = null;
    }
}
