/*
 * Stand-in for DragSortListView (com.mobeta.android.dslv, not served by any registry): a ListView
 * whose rows can be dragged. A long press picks a row up, the row under the finger is the drop
 * target while it moves, and lifting the finger reports the move (from, to) to the drop listener.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /** Told where a dragged row was dropped. */
    public interface DropListener {
        void a(int from, int to);
    }

    /** The drag-and-drop listener the callers implement. */
    public interface h extends DropListener {
    }

    private DropListener dropListener;
    private final int touchSlop;
    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            if (downPosition != AdapterView.INVALID_POSITION && dropListener != null) {
                dragging = true;
                dragFrom = downPosition;
                dragTo = downPosition;
                View row = getChildAt(downPosition - getFirstVisiblePosition());
                if (row != null) {
                    row.setPressed(false);
                    // Only the picked row is dimmed here. The DragSortListView library instead
                    // floats the row under the finger, shifts the other rows to open a gap and
                    // scrolls the list near its edges. This stub moves nothing on screen until the
                    // drop is reported.
                    row.setAlpha(0.5f);
                }
                // The list forgets the press, so it neither clicks nor scrolls for this gesture.
                long now = SystemClock.uptimeMillis();
                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
                DragSortListView.super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
    };
    private int downPosition = AdapterView.INVALID_POSITION;
    private float downX;
    private float downY;
    private boolean dragging;
    private int dragFrom;
    private int dragTo;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (track(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows the gesture; returns true while it belongs to a drag. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endDrag();
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                if (downPosition != AdapterView.INVALID_POSITION) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (position != AdapterView.INVALID_POSITION) {
                        dragTo = position;
                    }
                    return true;
                }
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (position != AdapterView.INVALID_POSITION) {
                        dragTo = position;
                    }
                    int from = dragFrom;
                    int to = dragTo;
                    endDrag();
                    if (dropListener != null && from != to) {
                        dropListener.a(from, to);
                    }
                    return true;
                }
                endDrag();
                return false;
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                endDrag();
                return wasDragging;
            default:
                return dragging;
        }
    }

    private void endDrag() {
        removeCallbacks(startDrag);
        if (dragging) {
            View row = getChildAt(dragFrom - getFirstVisiblePosition());
            if (row != null) {
                row.setAlpha(1f);
            }
        }
        dragging = false;
        downPosition = AdapterView.INVALID_POSITION;
    }
}
