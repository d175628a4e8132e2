/*
 * Quintic ease-out curve 1 + (t - 1)^5: it maps 0 to 0 and 1 to 1 and moves fast early, so t = 0.5
 * gives 0.96875.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Interpolator;

final class ScrollInterpolator
  implements Interpolator
{
  ScrollInterpolator(PagerWidget paramPagerWidget)
  {
  }

  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    return 1.0F + f * (f * (f * (f * f)));
  }
}
