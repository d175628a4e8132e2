/*
 * Holds a fixed list position. The no-argument constructor stores -1, so subscribers can tell a
 * success without a position apart from a list item's success.
 */
package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a download finished; the font list passes the position of its item, the comic
 * downloader passes none (-1).
 */
public class SuccessEvent {
    private final int position;

    public SuccessEvent() {
        this(-1);
    }

    public SuccessEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
