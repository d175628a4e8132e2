/*
 * Holds a percent and a list position, both final and set once. For example, progress 40 at
 * position 2 updates only the item at position 2.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Download progress in percent of the item at this list position.
 */
public class ProgressEvent {
    private final int progress;
    private final int position;

    public ProgressEvent(int progress, int position) {
        this.progress = progress;
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public int getPosition() {
        return position;
    }
}
