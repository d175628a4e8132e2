/*
 * Receives transform changes as a ZoomableView.MatrixListener and hands each Matrix unchanged to
 * ZoomableDraweeView.applyTransform.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.graphics.Matrix;

/**
 * Matrix变换回调
 */
class MatrixCallback implements ZoomableView.MatrixListener {
  final ZoomableDraweeView view;

  MatrixCallback(ZoomableDraweeView view) {
    this.view = view;
  }

  @Override
  public void onTransformChanged(Matrix transform) {
    view.applyTransform(transform);
  }
}
