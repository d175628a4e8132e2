/*
 * A SeekBar that is measured and laid out with width and height swapped and drawn on a canvas
 * turned a quarter turn. Its own touch handling maps the vertical touch position to progress and
 * calls the listener itself. Progress set from code and progress set by touch both run
 * onSizeChanged again, so the base class lays its track out afresh along the upright length.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright: the maximum is at the top, 0 at the bottom. Used beside long
 * tables of contents to jump through the list.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * A copy of the listener passed to setOnSeekBarChangeListener, so that onTouchEvent can report
     * start, change and stop itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class gets the sizes swapped, so it lays its track along what is the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if the bar were horizontal, with the specs exchanged, then turns the result
        // round. A bar measured 300 wide by 40 high becomes 40 wide by 300 high.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting by the height stands the horizontal drawing
        // upright, with its start at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar takes no touches, so they pass to the views under it.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                setFromTouch(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void setFromTouch(MotionEvent event) {
        int height = getHeight() > 0 ? getHeight() : 1;
        // Y grows downwards, so the top gives max and the bottom gives 0. With max 100 and height
        // 400, a touch at y 100 gives 100 - 25 = 75. Touches above or below the bar are held to
        // the range 0 to max, and a zero height counts as 1 to avoid dividing by zero.
        int value = getMax() - (int) (getMax() * event.getY() / height);
        int clamped = Math.max(0, Math.min(getMax(), value));
        super.setProgress(clamped);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (listener != null) {
            // fromUser is true because this change came from a touch.
            listener.onProgressChanged(this, clamped, true);
        }
    }
}
