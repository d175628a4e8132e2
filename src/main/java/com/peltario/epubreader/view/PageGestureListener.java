package com.peltario.epubreader.view;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Page gestures: a tap on the left third turns back, on the right third turns forward and in the
 * middle shows the menu; a fling turns the page in its direction.
 */
public class PageGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float MIN_FLING_VELOCITY = 300f;

    private final PageNavigator navigator;
    private final DisplayMetrics metrics;
    private boolean scrolling;

    public PageGestureListener(PageNavigator navigator, DisplayMetrics metrics) {
        this.navigator = navigator;
        this.metrics = metrics;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (scrolling) {
            scrolling = false;
            navigator.onScrollEnd();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float third = metrics.widthPixels / 3f;
        if (e.getX() < third) {
            return navigator.onPreviousPage();
        }
        if (e.getX() > 2 * third) {
            return navigator.onNextPage();
        }
        navigator.onShowMenu();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrolling) {
            scrolling = true;
            navigator.onScrollStart();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scrolling = false;
        navigator.onScrollEnd();
        if (Math.abs(velocityX) >= Math.abs(velocityY)) {
            if (Math.abs(velocityX) < MIN_FLING_VELOCITY) {
                return false;
            }
            return velocityX < 0 ? navigator.onSwipeNext() : navigator.onSwipePrevious();
        }
        if (Math.abs(velocityY) < MIN_FLING_VELOCITY) {
            return false;
        }
        return velocityY < 0 ? navigator.onSwipeUp() : navigator.onSwipeDown();
    }
}
