/*
 * Shrinks an AutoReaderTextView's layout height linearly from fullHeight to 0 as interpolated time
 * goes from 0 to 1; frames leave the height alone while the view is locked. Example: fullHeight
 * 200 at time 0.25 gives 150.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ReaderTextViewAnimation extends Animation
{
  private AutoReaderTextView view;

  ReaderTextViewAnimation(AutoReaderTextView paramAutoReaderTextView)
  {
    this.view = paramAutoReaderTextView;
  }

  protected final void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    if (!this.view.locked)
    {
      this.view.layoutParams.height = (this.view.fullHeight - (int)(paramFloat * this.view.fullHeight));
      this.view.setLayoutParams(this.view.layoutParams);
    }
  }
}
