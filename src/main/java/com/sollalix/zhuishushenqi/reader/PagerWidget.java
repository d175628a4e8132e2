/*
 * Adds tap handling to the reader's page pager. onTouchEvent records where a press started; a lift
 * within the system touch slop on both axes counts as a tap and is handled by screen third in
 * onTap, while larger moves go to the pager as swipes. init replaces the pager's internal scroller
 * by reflection so that page changes use ScrollInterpolator.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The horizontal page-flip pager of the reader. A tap in the left third turns back a page, in the
 * right third forward, in the middle it tells the {@link PageChangeListener} (code 1, the menu).
 */
public class PagerWidget extends ReaderViewPager {

    /** Gets the reader's page and menu events as codes (or view ids from the menu bars). */
    public interface PageChangeListener {
        void onPageChanged(int code);
    }

    /** Actions of the reader's bars and table of contents. */
    public interface OnChapterSelectListener {
        /** A bar button with the given view id was tapped. */
        void onSelect(int viewId);

        /** A chapter of the table of contents was picked. */
        void openChapter(int chapterIndex);
    }

    public static final int CODE_CENTER_TAP = 1;

    private PageChangeListener pageChangeListener;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * When false, left and right taps do not turn pages and reach the listener as CODE_CENTER_TAP,
     * like a middle tap.
     */
    private boolean flipOnTap = true;

    public PagerWidget(Context context) {
        super(context);
        init(context);
    }

    public PagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // Page turns ease out quickly instead of the pager's default curve.
            Field scroller = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context, new ScrollInterpolator(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public final void setFlipOnTap(boolean flip) {
        this.flipOnTap = flip;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With a slop of 8 px, a lift 5 px from the press on both axes is a tap, while 9
                // px on either axis is a swipe.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    // The pager still gets the lift so it ends its gesture, then the tap acts.
                    super.onTouchEvent(event);
                    onTap(event.getX());
                    return true;
                }
                break;
            default:
                break;
        }
        // While the pager is disabled, moves are not passed to it and false is returned, though
        // presses are still recorded and taps still reach onTap.
        return isEnabled() && super.onTouchEvent(event);
    }

    private void onTap(float x) {
        // On a 1080 px wide pager the third is 360: x below 360 goes back, above 720 goes forward,
        // and the middle sends the menu code. A left tap on the first page or a right tap on the
        // last does nothing, because the outer branch is taken but the inner check fails.
        int third = getWidth() / 3;
        // A disabled pager skips both flip branches, so every tap is reported as CODE_CENTER_TAP.
        if (x < third && flipOnTap && isEnabled()) {
            if (getCurrentItem() > 0) {
                setCurrentItem(getCurrentItem() - 1, true);
            }
        } else if (x > third * 2 && flipOnTap && isEnabled()) {
            if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
        } else if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(CODE_CENTER_TAP);
        }
    }
}
