/*
 * The same quintic ease-out, (t−1)^5+1, so that 0.5 becomes 0.96875 and motion slows near the end.
 * The pager widget argument is not stored.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Interpolator;

final class EaseOutQuintPagerInterpolator
  implements Interpolator
{
  EaseOutQuintPagerInterpolator(VerticalPagerWidget paramVerticalPagerWidget)
  {
  }

  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    return f * f * f * f * f + 1.0F;
  }
}
