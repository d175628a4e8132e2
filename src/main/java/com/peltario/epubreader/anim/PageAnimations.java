/*
 * Builds the four horizontal slide animations of a page turn, each moving one full parent width in
 * 300 ms. Every public method calls slide, so each call returns a new Animation that can be
 * started on its own view.
 */
package com.peltario.epubreader.anim;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for a page turn: going forward the new page comes in from the right and the old
 * one leaves to the left; going back it is the other way round.
 */
public final class PageAnimations {

    /**
     * Length of every slide, in milliseconds.
     */
    private static final long DURATION = 300L;

    private PageAnimations() {
    }

    public static Animation forwardIn() {
        return slide(1f, 0f);
    }

    public static Animation forwardOut() {
        return slide(0f, -1f);
    }

    public static Animation backIn() {
        return slide(-1f, 0f);
    }

    public static Animation backOut() {
        return slide(0f, 1f);
    }

    /**
     * fromX and toX are fractions of the parent's width, so 1f starts one width to the right and
     * -1f ends one width to the left. The Y offsets are 0, so the page only moves sideways, and it
     * slows down as it reaches its place.
     */
    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
