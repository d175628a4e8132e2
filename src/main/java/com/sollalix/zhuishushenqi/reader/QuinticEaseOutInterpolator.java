/*
 * Quintic ease-out curve (t-1)^5+1: it moves fast at first and slows at the end; e.g. 0.5 maps to
 * 0.96875.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
	public final float getInterpolation(float input) {
		input -= 1.0f;
		return (input * input * input * input * input + 1);
	}
}
