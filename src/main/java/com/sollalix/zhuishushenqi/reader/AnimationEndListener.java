/*
 * Handles the end of a collapse animation on an AutoReaderTextView by marking the view hidden and
 * telling its collapse listener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Animation;

final class AnimationEndListener
  implements Animation.AnimationListener
{
  private AutoReaderTextView view;

  AnimationEndListener(AutoReaderTextView paramAutoReaderTextView)
  {
    this.view = paramAutoReaderTextView;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // A height of 5 pixels or less counts as collapsed; if the view ends taller or has no
    // listener, nothing changes.
    if ((this.view.collapseListener != null) && (this.view.getMeasuredHeight() <= 5))
    {
      AutoReaderTextView.setHiddenState(this.view, true);
      this.view.collapseListener.onCollapsed();
    }
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
