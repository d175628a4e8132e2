/*
 * A TimerTask that fires at most once. It sets timerActive, cancels the current SaveTimerTask so
 * reading time stops accumulating, then cancels itself so the Timer never reruns it.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import java.util.TimerTask;

/**
 * Restarted on every page turn, so it only runs when no page was turned for a whole turn-page
 * interval: the reader is idle, and the reading-time count (SaveTimerTask) stops until the next
 * page turn restarts it.
 */
final class PacketTimerTask extends TimerTask {
    private CartoonReaderActivity activity;

    PacketTimerTask(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.timerActive = true;
        if (activity.saveTask != null) {
            activity.saveTask.cancel();
        }
        cancel();
    }
}
