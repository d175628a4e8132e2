/*
 * Builds integer ValueAnimators that use a linear interpolator and the given update listener;
 * durations are in milliseconds.
 */
package com.zenririo.comicsreader.utils;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 动画工具类
 */
public class AnimatorUtils {
    /**
     * 获取一个ValueAnimator
     */
    public static ValueAnimator getValueAnimator(int startValue,
                                                 int endValue, int durationValue,
                                                 ValueAnimator.AnimatorUpdateListener listener) {
        // Returned unstarted, so the caller must call start and can cancel the animator later.
        ValueAnimator mAnimator = ValueAnimator.ofInt(startValue, endValue);
        mAnimator.setDuration(durationValue);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(listener);
        return mAnimator;
    }

    public static void startValueAnimator(int endValue, int durationValue, ValueAnimator.AnimatorUpdateListener listener) {
        // Given only an end value and started at once; no reference is returned, so the caller
        // cannot cancel it.
        ValueAnimator mAnimator = ValueAnimator.ofInt(endValue);
        mAnimator.setDuration(durationValue);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(listener);
        mAnimator.start();
    }
}
