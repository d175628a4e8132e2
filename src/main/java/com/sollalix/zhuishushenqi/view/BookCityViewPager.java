/*
 * Lets the pager take over only drags that begin in the outer 12% of its width on either side.
 * Drags that start in the middle stay with the page.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the book city tabs. Its pages are web pages that scroll sideways themselves, so a
 * drag only turns the tab when it starts near the pager's left or right edge.
 */
public class BookCityViewPager extends ViewPager {
    private static final float EDGE = 0.12F;

    public BookCityViewPager(Context context) {
        super(context);
    }

    public BookCityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            // With a width of 1000 px, a down at x 500 lies between 120 and 880 and is not
            // intercepted. A down at x 50 goes on to the ViewPager's own handling.
            if (x > getWidth() * EDGE && x < getWidth() * (1F - EDGE)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
