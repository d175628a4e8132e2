/*
 * Forwards each GestureDetector callback it overrides to a swappable delegate, so the owner keeps
 * one GestureDetector and changes behavior through setDelegate. Return values come straight from
 * the delegate.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenririo.comicsreader.utils.LogUtils;

/**
 * 委派手势监听
 */
public class DelegatingGestureListener extends GestureDetector.SimpleOnGestureListener {
  /**
   * Starts as a plain SimpleOnGestureListener, so callbacks that arrive before setDelegate do
   * nothing and return false.
   */
  private GestureDetector.SimpleOnGestureListener delegate = new GestureDetector.SimpleOnGestureListener();
  /**
   * d must not be null, because every override dereferences the delegate without a check.
   */
  public void setDelegate(GestureDetector.SimpleOnGestureListener d)
  {
    delegate = d;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    delegate.onLongPress(e);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return delegate.onScroll(e1,e2,distanceX,distanceY);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return delegate.onFling(e1,e2,velocityX,velocityY);
  }

  @Override
  public void onShowPress(MotionEvent e) {
    delegate.onShowPress(e);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return delegate.onDown(e);
  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    return delegate.onDoubleTap(event);
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent event) {
    return delegate.onDoubleTapEvent(event);
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    // The debug line is printed only while LogUtils logging is switched on; forwarding happens
    // either way.
    LogUtils.d("devuser", "drawView===22=========setListener");
    return delegate.onSingleTapConfirmed(e);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return delegate.onSingleTapUp(e);
  }
}
