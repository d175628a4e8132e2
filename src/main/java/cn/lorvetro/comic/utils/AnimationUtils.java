/*
 * Fades a view in or out with an alpha animation and sets its final visibility when the animation
 * ends.
 */
package cn.lorvetro.comic.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 渐显、渐隐动画
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    /**
     * 让 view 在 duration 毫秒内渐显或渐隐，结束时设好可见性
     */
    public static void showAndHiddenAnimation(final View view, final AnimationState state, long duration) {
        final boolean show = state == AnimationState.STATE_SHOW;
        // Showing runs alpha from 0 to 1, and hiding runs it from 1 to 0.
        AlphaAnimation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at the start in both cases, so a hidden view can fade
                // in and a fade-out is actually drawn.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its end alpha, so visibility carries the result.
                // Hiding uses GONE, which also frees the view's space.
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Any running fade is stopped first, so the new animation starts from its own start alpha.
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
