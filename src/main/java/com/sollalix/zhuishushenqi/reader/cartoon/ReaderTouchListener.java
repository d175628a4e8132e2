/*
 * Single-method contract for a reader tap; ReaderTouchHandler implements it.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;

public abstract interface ReaderTouchListener
{
  public abstract boolean onTouch(MotionEvent paramMotionEvent);
}
