/*
 * Follows the first two touching pointers of a MotionEvent stream and stores each one's id, its
 * position when tracking began and its latest position. onTouchEvent drives all of it: a finger
 * going down or up re-records the start points and ends tracking, while a move updates the current
 * points, begins tracking if needed and reports onUpdate. Listeners read the coordinates through
 * the getters, which return the internal arrays.
 */
package com.zenririo.comicsreader.reader.view.zoomable.multitouch;

import android.view.MotionEvent;

/**
 * 多点触摸追踪
 */
public class MultiPointerTracker {
  // 移动、放大、旋转手势需要两个手指
  private static final int MAX_POINTERS = 2;

  public interface MultiPointerListener {
    void onBegin(MultiPointerTracker tracker);
    void onUpdate(MultiPointerTracker tracker);
    void onEnd(MultiPointerTracker tracker);
  }

  public static MultiPointerTracker create() {
    return new MultiPointerTracker();
  }

  private MultiPointerListener listener = null;

  private boolean tracking;
  private final int[] pointerIds = new int[MAX_POINTERS];
  private final float[] startX = new float[MAX_POINTERS];
  private final float[] startY = new float[MAX_POINTERS];
  private final float[] currentX = new float[MAX_POINTERS];
  private final float[] currentY = new float[MAX_POINTERS];
  private int pointerCount;
  private int eventPointerCount;

  public MultiPointerTracker() {
    reset();
  }

  public void setListener(MultiPointerListener l) {
    listener = l;
  }

  public void reset() {
    tracking = false;
    pointerCount = 0;
    for (int i = 0; i < MAX_POINTERS; i++) {
      pointerIds[i] = MotionEvent.INVALID_POINTER_ID;
    }
  }

  private void startTracking() {
    if (!tracking) {
      if (listener != null) {
        listener.onBegin(this);
      }
      tracking = true;
    }
  }

  private void stopTracking() {
    // tracking is cleared before onEnd runs, so a restartTracking call made from inside onEnd
    // returns early.
    if(tracking) {
      tracking = false;
      if (listener != null) {
        listener.onEnd(this);
      }
    }
  }

  /**
   * 查找第currentIndex个仍按下的触点在事件中的索引，没有则返回-1
   */
  private int findNextPointer(MotionEvent event, int currentIndex) {
    int pointerCount = event.getPointerCount();
    int action = event.getActionMasked();
    int eventPointerIndex = event.getActionIndex();
    // On an up action the lifting pointer is still in the event, so slots at or after its index
    // shift one further. With three pointers and index 0 lifting, slot 0 maps to index 1 and slot
    // 1 to index 2. With two pointers and index 1 lifting, slot 1 becomes 2, which yields -1.
    if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) && currentIndex >= eventPointerIndex) {
      // 跳过正在抬起的触点
      currentIndex++;
    }
    return currentIndex >= pointerCount ? -1 : currentIndex;
  }

  /**
   * 获取多点触摸的点数
   */
  private static int countActivePointers(MotionEvent event) {
    int pointerCount = event.getPointerCount();
    int action = event.getActionMasked();
    if(action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
      pointerCount--;
    }

    return pointerCount;
  }

  /**
   * 记录初始点的触屏坐标XY
   */
  private void recordStartPoints(MotionEvent event) {
    // Slots without a pointer get INVALID_POINTER_ID, which recordCurrentPoints never finds, so
    // their coordinates stay as they were.
    pointerCount = 0;
    for (int i = 0; i < MAX_POINTERS; i++) {
      int pointerIndex = findNextPointer(event, i);
      if (pointerIndex == -1) {
        pointerIds[i] = MotionEvent.INVALID_POINTER_ID;
      } else {
        pointerIds[i] = event.getPointerId(pointerIndex);
        currentX[i] = startX[i] = event.getX(pointerIndex);
        currentY[i] = startY[i] = event.getY(pointerIndex);
        pointerCount++;
      }
    }
  }

  /**
   * 记录多点触摸点的实时坐标XY
   */
  private void recordCurrentPoints(MotionEvent event) {
    for (int i = 0; i < MAX_POINTERS; i++) {
      // Pointers are matched by id rather than index because indexes shift as other fingers go
      // down or up. A pointer absent from this event keeps its last position.
      int pointerIndex = event.findPointerIndex(pointerIds[i]);
      if (pointerIndex != -1) {
        currentX[i] = event.getX(pointerIndex);
        currentY[i] = event.getY(pointerIndex);
      }
    }
  }

  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        eventPointerCount = countActivePointers(event);
        // Ending first makes each new finger restart the gesture from fresh start points instead
        // of jumping from the old ones.
        stopTracking();
        recordStartPoints(event);
        if (pointerCount > 0 && canStartTracking()) {
          startTracking();
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        eventPointerCount = countActivePointers(event);
        recordStartPoints(event);
        // Start points are rebuilt from the remaining fingers. The next ACTION_MOVE begins
        // tracking again from them while pointerCount is above zero.
        stopTracking();
        break;

      case MotionEvent.ACTION_MOVE:
        recordCurrentPoints(event);
        if(!tracking && pointerCount > 0 && canStartTracking()) {
          startTracking();
        }

        if(tracking && listener != null) {
          listener.onUpdate(this);
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        eventPointerCount = 0;
        stopTracking();
        reset();
        break;

      default:
          break;
    }
    return true;
  }

  public void restartTracking() {
    if(!tracking) {
      return;
    }

    // Fires onEnd, then onBegin after the copy, so deltas computed afterwards start from the
    // current positions.
    stopTracking();
    // 拷贝当前坐标覆盖开始坐标
    for (int i = 0; i < MAX_POINTERS; i++) {
      startX[i] = currentX[i];
      startY[i] = currentY[i];
    }
    startTracking();
  }

  public int getPointerCount() {
    return pointerCount;
  }

  /**
   * Returns the live array, not a copy; only the first getPointerCount entries are filled.
   */
  public float[] getStartX() {
    return startX;
  }

  public float[] getStartY() {
    return startY;
  }

  public float[] getCurrentX() {
    return currentX;
  }

  public float[] getCurrentY() {
    return currentY;
  }

  /**
   * Subclass hook checked before tracking begins on down and move events; the default always
   * allows it.
   */
  protected boolean canStartTracking() {
    return true;
  }
}
