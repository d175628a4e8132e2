/*
 * Fresco controller listener that reports image lifecycle to a ZoomableDraweeView: it calls
 * onImageSet once the final image is set, and onImageRelease when the controller releases the
 * image.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * 图片加载监听
 */
class DraweeImageListener extends BaseControllerListener<Object> {
  final ZoomableDraweeView view;

  DraweeImageListener(ZoomableDraweeView view) {
    this.view = view;
  }

  @Override
  public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
    view.onImageSet();
  }

  @Override
  public void onRelease(String id) {
    view.onImageRelease();
  }
}
