/*
 * Quintic ease-out curve (t−1)^5+1: 0 maps to 0 and 1 maps to 1, while 0.5 already reaches
 * 0.96875.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator
  implements Interpolator
{
  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    return f * f * f * f * f + 1.0F;
  }
}
