/*
 * Contract for a zoomable surface: it consumes touch events, holds image and view bounds, exposes
 * scale, transform and sizes, and notifies a MatrixListener when the transform changes.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 缩放视图
 */
public interface ZoomableView {
  interface MatrixListener {
    void onTransformChanged(Matrix matrix);
  }

  void setListener(MatrixListener listener);

  boolean onTouchEvent(MotionEvent event);

  void setImageBounds(RectF bounds);

  void setViewBounds(RectF bounds);

  void setInterceptEnabled(boolean b);

  boolean canIntercept();

  boolean isLimitEnabled();

  void setBounds(RectF imageBounds, RectF viewBounds);

  float getScale();

  boolean isAnimating();

  Matrix getTransform();

  int getViewWidth();

  int getViewHeight();

  int getImageWidth();

  int getImageHeight();

  int getScaledWidth();

  int getScaledHeight();
}
