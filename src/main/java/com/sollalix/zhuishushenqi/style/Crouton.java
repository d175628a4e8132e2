package com.sollalix.zhuishushenqi.style;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * One notice shown over the top of an activity by CroutonHandler: its view, how long it stays and
 * how it comes and goes (Configuration).
 */
public final class Crouton {
    private Activity activity;
    private View view;
    private final Configuration configuration;
    private Animation inAnimation;
    private Animation outAnimation;

    Crouton(Activity activity, View view, Configuration configuration) {
        this.activity = activity;
        this.view = view;
        this.configuration = configuration != null ? configuration : Configuration.DEFAULT;
    }

    Activity getActivity() {
        return this.activity;
    }

    View getView() {
        return this.view;
    }

    Configuration getConfiguration() {
        return this.configuration;
    }

    /** On screen: its view is attached and has a window. */
    boolean isShowing() {
        return this.activity != null && this.view != null && this.view.getParent() != null;
    }

    Animation getInAnimation() {
        if (this.inAnimation == null && this.activity != null) {
            this.inAnimation = load(this.configuration.inAnimationResId, 0f, 1f);
        }
        return this.inAnimation;
    }

    Animation getOutAnimation() {
        if (this.outAnimation == null && this.activity != null) {
            this.outAnimation = load(this.configuration.outAnimationResId, 1f, 0f);
        }
        return this.outAnimation;
    }

    private Animation load(int resId, float from, float to) {
        if (resId != 0) {
            return AnimationUtils.loadAnimation(this.activity, resId);
        }
        Animation fade = new AlphaAnimation(from, to);
        fade.setDuration(400);
        return fade;
    }

    /** Called by the handler once the view left the screen. */
    void notifyRemoved() {
        this.inAnimation = null;
        this.outAnimation = null;
    }

    void clearView() {
        this.view = null;
    }

    void clearCallbacks() {
        this.activity = null;
    }
}
