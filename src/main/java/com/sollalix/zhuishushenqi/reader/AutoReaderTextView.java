/*
 * Keeps the state of one collapse run: the full height, the current drag offset, and the listener
 * called when the run ends. refresh restores the full height and calls restartAnimation, which
 * builds a ReaderTextViewAnimation timed by duration() and ends through AnimationEndListener. The
 * full height and the drag offset together set how long a run takes.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The page of the auto-read mode: it lies over the next page and shrinks from the top down to
 * nothing, uncovering the next page line by line. When it has collapsed the reader turns the page
 * and starts it again. Dragging on the pager sets the speed: the nearer the finger is to the
 * bottom, the slower it goes.
 */
public class AutoReaderTextView extends TextView {

    public interface CollapseListener {
        void onCollapsed();
    }

    /**
     * Both constants feed duration(): MIN_DURATION + (max offset - offset) * DURATION_PER_PIXEL /
     * 4.
     */
    private static final long MIN_DURATION = 6000L;
    private static final long DURATION_PER_PIXEL = 40L;

    CollapseListener collapseListener;
    ViewGroup.LayoutParams layoutParams;
    /**
     * Stays 0 until setTotalHeight is called, and restartAnimation starts nothing while it is 0 or
     * less.
     */
    int fullHeight;
    /** While true the height stays as it is (the menu is open). */
    boolean locked;
    private boolean hidden;
    private int dragOffset = 100;

    public AutoReaderTextView(Context context) {
        super(context);
    }

    public AutoReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollapseListener(CollapseListener listener) {
        this.collapseListener = listener;
    }

    public void setTotalHeight(int height) {
        this.fullHeight = height;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    static void setHiddenState(AutoReaderTextView view, boolean hidden) {
        view.hidden = hidden;
    }

    /** The largest speed offset a drag can set: the whole page height. */
    public int getMaxDragOffset() {
        // At least 10, the same as the lower clamp in setDragOffset, so the clamp range is never
        // empty even before the height is known.
        return Math.max(fullHeight, 10);
    }

    public void setDragOffset(int offset) {
        // Clamped to [10, max]; with fullHeight 1000, an offset of 5 becomes 10 and an offset of
        // 2000 becomes 1000.
        this.dragOffset = Math.max(10, Math.min(offset, getMaxDragOffset()));
    }

    private long duration() {
        // A larger offset gives a shorter run. With fullHeight 1000 and the default offset of 100:
        // 6000 + 900 * 40 / 4 = 15000 ms. At offset 1000 the run takes the 6000 ms minimum.
        return MIN_DURATION + (getMaxDragOffset() - dragOffset) * DURATION_PER_PIXEL / 4;
    }

    /** Back to full height with the current text, then collapsing again. */
    public void refresh() {
        hidden = false;
        layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = fullHeight;
            setLayoutParams(layoutParams);
        }
        restartAnimation();
    }

    public void restartAnimation() {
        // Any running collapse is cleared first, so the new run replaces the old one.
        clearAnimation();
        layoutParams = getLayoutParams();
        // Without layout params or a known height there is nothing to shrink, so no animation is
        // started.
        if (layoutParams == null || fullHeight <= 0) {
            return;
        }
        ReaderTextViewAnimation animation = new ReaderTextViewAnimation(this);
        animation.setDuration(duration());
        // Linear timing uncovers the page at an even speed from top to bottom.
        animation.setInterpolator(new android.view.animation.LinearInterpolator());
        animation.setAnimationListener(new AnimationEndListener(this));
        startAnimation(animation);
    }
}
