/*
 * Turns the two-pointer data of a MultiPointerTracker into translation, scale and rotation for a
 * TransformGestureListener. The constructor makes this object the tracker's listener, and it
 * relays begin, update and end. During those callbacks the getters compute values from the
 * tracker's start and current coordinates. commitTracking rebases the start points to the current
 * ones.
 */
package com.zenririo.comicsreader.reader.view.zoomable.multitouch;

import android.view.MotionEvent;

public class TransformGestureDetector implements MultiPointerTracker.MultiPointerListener {
  public static TransformGestureDetector create() {
    return new TransformGestureDetector(MultiPointerTracker.create());
  }

  public interface TransformGestureListener {
    void onBegin(TransformGestureDetector detector);
    void onUpdate(TransformGestureDetector detector);
    void onEnd(TransformGestureDetector detector);
  }

  private final MultiPointerTracker tracker;
  private TransformGestureListener listener = null;

  public TransformGestureDetector(MultiPointerTracker pointerTracker) {
    tracker = pointerTracker;
    // Replaces any listener already set on this tracker.
    tracker.setListener(this);
  }

  public void setListener(TransformGestureListener l) {
    listener = l;
  }

  public void reset() {
    tracker.reset();
  }

  public boolean onTouchEvent(MotionEvent event) {
    return tracker.onTouchEvent(event);
  }

  @Override
  public void onBegin(MultiPointerTracker pointerTracker) {
    if(listener != null) {
      listener.onBegin(this);
    }
  }

  @Override
  public void onUpdate(MultiPointerTracker pointerTracker) {
    if(listener != null) {
      listener.onUpdate(this);
    }
  }

  @Override
  public void onEnd(MultiPointerTracker pointerTracker) {
    if(listener != null) {
      listener.onEnd(this);
    }
  }

  private float averageOf(float[] nums, int count) {
    float sum = 0;
    for (int i = 0; i < count; i++) {
      sum += nums[i];
    }
    // With no pointers the focus is 0, so there is no division by zero.
    return count > 0 ? sum / count : 0;
  }

  /**
   * The listener gets onEnd then onBegin, and later deltas, scale and rotation are measured from
   * this moment. It does nothing when no gesture is being tracked.
   */
  public void commitTracking() {
    tracker.restartTracking();
  }

  public float getStartFocusX() {
    return averageOf(tracker.getStartX(), tracker.getPointerCount());
  }

  public float getStartFocusY() {
    return averageOf(tracker.getStartY(), tracker.getPointerCount());
  }

  public float getFocusX() {
    return averageOf(tracker.getCurrentX(), tracker.getPointerCount());
  }

  public float getFocusY() {
    return averageOf(tracker.getCurrentY(), tracker.getPointerCount());
  }

  /**
   * Movement of the pointers' centroid: one finger moving from (100, 100) to (130, 80) gives 30
   * here and -20 from getDeltaY.
   */
  public float getDeltaX() {
    return averageOf(tracker.getCurrentX(), tracker.getPointerCount()) -
            averageOf(tracker.getStartX(), tracker.getPointerCount());
  }

  public float getDeltaY() {
    return averageOf(tracker.getCurrentY(), tracker.getPointerCount()) -
            averageOf(tracker.getStartY(), tracker.getPointerCount());
  }

  /**
   * Ratio of the current finger spacing to the start spacing: fingers 100 px apart that spread to
   * 150 px give 1.5. A single finger gives 1.
   */
  public float getScale() {
    if (tracker.getPointerCount() < 2) {
      return 1;
    }
    float dx1 = tracker.getStartX()[1] - tracker.getStartX()[0];
    float dy1 = tracker.getStartY()[1] - tracker.getStartY()[0];
    float dx2 = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
    float dy2 = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];
    float dist1 = (float) Math.hypot(dx1, dy1);
    float dist2 = (float) Math.hypot(dx2, dy2);
    return dist2 / dist1;
  }

  /**
   * Change in radians of the angle of the line from pointer 0 to pointer 1, not wrapped into plus
   * or minus pi. A line turning from (0,0)-(100,0) to (0,0)-(0,100) gives pi/2, which is clockwise
   * on screen because y points down.
   */
  public float getRotation() {
    if (tracker.getPointerCount() < 2) {
      return 0;
    }
    float dx1 = tracker.getStartX()[1] - tracker.getStartX()[0];
    float dy1 = tracker.getStartY()[1] - tracker.getStartY()[0];
    float dx2 = tracker.getCurrentX()[1] - tracker.getCurrentX()[0];
    float dy2 = tracker.getCurrentY()[1] - tracker.getCurrentY()[0];
    float angle1 = (float) Math.atan2(dy1, dx1);
    float angle2 = (float) Math.atan2(dy2, dx2);
    return angle2 - angle1;
  }
}
