/*
 * Draws its image through a ZoomableController matrix and feeds every touch to both a tap
 * GestureDetector and the controller. The controller's bounds come from the hierarchy's actual
 * image rectangle and the view size, refreshed on each layout and in onImageSet; onImageSet and
 * onImageRelease also reset the zoom. onDraw concatenates the controller's current matrix before
 * the base class draws, so applyTransform only needs to invalidate. After each touch event the
 * parent is told whether it may intercept, so an outer pager can take swipes only while the page
 * is not zoomed.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * 可缩放的 Drawee 视图：双指缩放、拖动，双击缩放（见 {@link ZoomableGestureListener}），
 * 单击交给 {@link #setTapListener} 设置的监听。绘制时叠加 {@link ZoomableController} 的变换。
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    /**
     * Reused rectangles filled in updateZoomableControllerBounds and passed to the controller,
     * which copies them.
     */
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();

    /**
     * One listener instance, so it can be removed from the old controller and added to a new one.
     */
    private final ControllerListener<Object> imageListener = new DraweeImageListener(this);
    private ZoomableController zoomableController;
    private GestureDetector gestureDetector;
    private final DelegatingGestureListener delegatingListener = new DelegatingGestureListener();
    private GestureDetector.SimpleOnGestureListener tapListener;

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A FIT_CENTER hierarchy is built only when none has been set, so a hierarchy already
        // present is kept.
        if (!hasHierarchy()) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            setHierarchy(hierarchy);
        }
        zoomableController = new ZoomableController();
        zoomableController.setListener(new MatrixCallback(this));
        // Taps reach TapForwarder through delegatingListener; double taps go on to the zoom
        // listener and confirmed single taps to tapListener.
        delegatingListener.setDelegate(new TapForwarder(new ZoomableGestureListener(this)));
        gestureDetector = new GestureDetector(getContext(), delegatingListener);
    }

    /**
     * 单击（确认不是双击后）交给该监听
     */
    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        this.tapListener = listener;
    }

    public ZoomableView getZoomableController() {
        return zoomableController;
    }

    @Override
    public void setController(DraweeController controller) {
        // The image listener moves from the old controller to the new one before the base class
        // swaps them; controllers that are not AbstractDraweeController get no listener.
        removeImageListener(getController());
        addImageListener(controller);
        super.setController(controller);
    }

    private void removeImageListener(DraweeController controller) {
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).removeControllerListener(imageListener);
        }
    }

    private void addImageListener(DraweeController controller) {
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(imageListener);
        }
    }

    /**
     * 最终图片设置完成：按新图片的显示区域重设缩放边界并恢复原始比例
     */
    void onImageSet() {
        // Resetting first means the new image starts unzoomed, and the bounds then come from the
        // new image's actual display rectangle.
        zoomableController.reset();
        updateZoomableControllerBounds();
    }

    /**
     * 图片被释放：恢复原始比例
     */
    void onImageRelease() {
        zoomableController.reset();
    }

    /**
     * 变换改变时重绘
     */
    void applyTransform(Matrix transform) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout can change the view size and the fitted image rectangle, so both bounds are
        // pushed again.
        updateZoomableControllerBounds();
    }

    private void updateZoomableControllerBounds() {
        // Without a hierarchy imageBounds keeps its previous value.
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(imageBounds);
        }
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setBounds(imageBounds, viewBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore limit the zoom matrix to this view's drawable drawing.
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors are called unconditionally, so each sees every event even when the other
        // handles it.
        boolean handledTap = gestureDetector.onTouchEvent(event);
        boolean handledZoom = zoomableController.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // Sent on every event, so interception is blocked as soon as the scale rises above
            // minScale and allowed again once it returns.
            parent.requestDisallowInterceptTouchEvent(!zoomableController.canIntercept());
        }
        if (handledTap || handledZoom) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 双击交给缩放监听，单击交给外部监听
     */
    private class TapForwarder extends GestureDetector.SimpleOnGestureListener {
        private final ZoomableGestureListener zoomListener;

        TapForwarder(ZoomableGestureListener zoomListener) {
            this.zoomListener = zoomListener;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes the tap detector report the touch as handled, so this
            // view keeps receiving the rest of the gesture.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return zoomListener.onDoubleTapEvent(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // With no tap listener set, single taps are reported as unhandled.
            return tapListener != null && tapListener.onSingleTapConfirmed(e);
        }
    }
}
