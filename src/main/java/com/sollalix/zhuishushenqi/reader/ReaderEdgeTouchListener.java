/*
 * Watches touches on the reader and treats a finger lifted in the rightmost strip of the screen as
 * an edge tap, which also hides the guide.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.MotionEvent;
import android.view.View;

final class ReaderEdgeTouchListener implements View.OnTouchListener {
    private ReaderActivity activity;
    private int screenWidth;

    ReaderEdgeTouchListener(ReaderActivity activity, int screenWidth) {
        this.activity = activity;
        this.screenWidth = screenWidth;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for every event consumes all touches, not only the edge taps.
        switch (motionEvent.getAction()) {
            // Action 1 is MotionEvent.ACTION_UP, so only finger lifts are tested.
            case 1:
                // only a tap near the right edge counts
                if (motionEvent.getX() > ((float) ((int) (((float) this.screenWidth) * 0.895f)))) {
                    // Example: screenWidth 1080 gives (int) 966.6 = 966, so a lift at x 970
                    // counts.
                    this.activity.onRightEdgeTap();
                    this.activity.setGuideVisible(false);
                    break;
                }
                break;
        }
        return true;
    }
}
