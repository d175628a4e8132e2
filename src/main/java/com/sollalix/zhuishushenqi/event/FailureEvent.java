/*
 * Carries a fixed list position so subscribers can mark that item as failed.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the download at this list position failed.
 */
public class FailureEvent {
    private final int position;

    public FailureEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
