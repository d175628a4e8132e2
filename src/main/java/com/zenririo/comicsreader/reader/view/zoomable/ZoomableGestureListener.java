/*
 * Implements double-tap zoom through the view's ZoomableController. GestureDetector passes the
 * down, move and up events of the second tap to onDoubleTapEvent. A plain second tap toggles
 * between min and max scale around the tapped point. Dragging more than 20 pixels after the second
 * touch scales continuously, anchored to the image point that was under the finger at touch-down.
 * The start fields are captured on ACTION_DOWN and read by later events of the same gesture.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击缩放，双击后上下拖动可连续缩放
 */
public class ZoomableGestureListener extends GestureDetector.SimpleOnGestureListener {
  private final PointF startPoint = new PointF();
  private final PointF startImagePoint = new PointF();
  private float startScale = 1f;
  /**
   * Once the finger leaves the slop this stays true until ACTION_UP, so moving back near the start
   * does not stop the zoom.
   */
  private boolean dragging = false;
  private final ZoomableDraweeView view;
  public ZoomableGestureListener(ZoomableDraweeView v) {
    view = v;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent event) {
    ZoomableController controller = (ZoomableController) view.getZoomableController();
    PointF viewPoint = new PointF(event.getX(), event.getY());
    PointF imagePoint = controller.toImagePoint(viewPoint);

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        startPoint.set(viewPoint);
        startImagePoint.set(imagePoint);
        startScale = controller.getScale();
        break;

      case MotionEvent.ACTION_MOVE:
        dragging = dragging || isBeyondTapSlop(viewPoint);
        if (dragging) {
          float scale = computeScale(viewPoint);
          // Pins startImagePoint to startPoint, so the image spot under the first touch stays
          // under it while the scale changes.
          controller.zoomToPoint(scale, startImagePoint, startPoint);
        }
        break;

      case MotionEvent.ACTION_UP:
        if(dragging) {
          float scale = computeScale(viewPoint);
          // An overshoot past max is not applied directly; the longer zoomToPoint overload settles
          // it to max scale instead.
          if(scale > controller.getMaxScale()) {
            controller.zoomToPoint(controller.getMaxScale(),startImagePoint,
                    startPoint, 7,300L,null);
          } else {
            controller.zoomToPoint(scale, startImagePoint, startPoint);
          }
        } else {
          float minScale = controller.getMinScale();
          float midScale = controller.getMidScale();
          // Below the midpoint of min and mid, zoom in to max, otherwise out to min. For example, min
          // 1 and mid 2 gives a threshold of 1.5.
          if(controller.getScale() < (midScale + minScale) / 2) {
            controller.zoomToPoint(controller.getMaxScale(), imagePoint,
                    viewPoint, 7,300L,null);
          } else {
            controller.zoomToPoint(minScale, imagePoint,
                    viewPoint, 7,300L,null);
          }
        }

        dragging = false;
        break;

      default:
        break;
    }
    return true;
  }

  private boolean isBeyondTapSlop(PointF viewPoint) {
    return Math.hypot(viewPoint.x - startPoint.x, viewPoint.y - startPoint.y) > 20.0;
  }

  // 向上拖动缩小，向下拖动放大
  private float computeScale(PointF viewPoint) {
    float dy = viewPoint.y - startPoint.y;
    // Scale changes by 0.1% per pixel of vertical travel. With startScale 2, dragging 100 px down
    // gives d 1.1 and scale 2.2, and dragging 100 px up gives 2 / 1.1, about 1.82.
    float d = 1 + 0.001f * Math.abs(dy);
    return dy < 0 ? startScale / d : startScale * d;
  }
}
