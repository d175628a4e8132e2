/*
 * Holds crouton display settings and supplies the slide-in and slide-out animations. build()
 * copies the display time into a Configuration. The two static getters each keep one animation
 * shared by every caller, and rebuild it only when the view's measured height differs from the
 * height it was last built for.
 */
package com.sollalix.zhuishushenqi.style;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ConfigBuilder {
    /**
     * Package-visible so Configuration's constructor can copy it directly; the value -1 makes
     * LayoutListener skip the automatic REMOVE.
     */
    int durationInMilliseconds = 3000;

    /**
     * animation动画
     */
    private static Animation inAnimation;
    private static Animation outAnimation;
    private static int inHeight;
    private static int outHeight;

    private int inAnimationResId = 0;

    private int outAnimationResId = 0;

    /**
     * 停留时间
     */
    public ConfigBuilder setDuration2(int duration) {
        durationInMilliseconds = 3000;
        return this;
    }

    public Configuration build() {
        return new Configuration(this, (byte) 0);
    }

    /**
     * 进场动画
     */
    static Animation getInAnimation(View view) {
        // Reuses the cached animation unless none exists yet or the height changed; for a view
        // measured at 120 px it slides from y = -120 to 0 over 400 ms. The view must already be
        // measured, since the measured height sets the distance.
        if (!isSameHeight(inHeight, view) || null == inAnimation) {
            inAnimation = new TranslateAnimation(0,0,-view.getMeasuredHeight(), 0);
            inAnimation.setDuration(400);
            inHeight = view.getMeasuredHeight();
        }
        return inAnimation;
    }

    /**
     * 退场动画
     */
    static Animation getOutAnimation(View view) {
        if (!isSameHeight(outHeight, view) || null == outAnimation) {
            outAnimation = new TranslateAnimation(0,0,0,-view.getMeasuredHeight());
            outAnimation.setDuration(400);
            outHeight = view.getMeasuredHeight();
        }
        return outAnimation;
    }

    /**
     * Compares against the height stored when the cached animation was built.
     */
    private static boolean isSameHeight(int height, View view) {
        return height == view.getMeasuredHeight();
    }

}
