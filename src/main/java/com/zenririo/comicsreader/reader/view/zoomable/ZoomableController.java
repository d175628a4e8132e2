/*
 * Keeps one matrix that maps the image rectangle into the view and changes it either from
 * two-finger gestures or from programmatic zooms, reporting every change to a MatrixListener.
 * Gesture callbacks rebuild activeTransform from the baseline saved in previousTransform plus the
 * detector's accumulated scale and movement, so the baseline is refreshed when a gesture begins,
 * ends or hits a limit. Programmatic zooms build a target matrix, clamp scale and then
 * translation, and either apply it at once or interpolate the nine matrix values on a
 * ValueAnimator. Clamping and point conversion read imageBounds and viewBounds, so they depend on
 * setBounds having been called.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.zenririo.comicsreader.reader.view.zoomable.multitouch.TransformGestureDetector;

/**
 * 缩放控制：双指缩放与拖动，缩放比例限制在 [minScale, maxScale]，平移限制在视图范围内；
 * 可带动画缩放到指定点。图片点（image point）用相对坐标表示，(0,0) 为图片左上角，(1,1) 为右下角。
 */
public class ZoomableController implements ZoomableView, TransformGestureDetector.TransformGestureListener {

    /**
     * Bit flags combined with OR; limitScale and limitTranslation each test only their own bits,
     * so LIMIT_NONE turns all clamping off.
     */
    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;
    public static final int LIMIT_ALL = LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE;

    /**
     * Tolerance for scale comparisons, so rounding after postScale neither counts as zoomed in
     * canIntercept nor triggers a clamp in limitScale.
     */
    private static final float EPS = 1e-3f;

    private final TransformGestureDetector gestureDetector;
    private MatrixListener listener;

    private boolean enabled = true;
    private boolean interceptEnabled = true;
    private boolean limitEnabled = true;

    /**
     * limitScale clamps to [minScale, maxScale] and canIntercept compares against minScale;
     * midScale is not read by any code in this class.
     */
    private float minScale = 1.0f;
    private float midScale = 2.0f;
    private float maxScale = 3.0f;

    /**
     * viewBounds is in view coordinates; imageBounds is the image rectangle before any transform;
     * transformedImageBounds is recomputed on every change.
     */
    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    private final RectF transformedImageBounds = new RectF();

    /**
     * previousTransform is the gesture baseline; activeTransform is the live matrix, and
     * getTransform returns this same object, so callers see later changes through it.
     */
    private final Matrix previousTransform = new Matrix();
    private final Matrix activeTransform = new Matrix();
    private final Matrix inverseTransform = new Matrix();
    private final Matrix animStart = new Matrix();
    private final Matrix animEnd = new Matrix();
    /**
     * Scratch storage reused across calls; currentValues is written by getScale, limitScale and
     * every animation frame, so it holds valid data only right after the call that filled it.
     */
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final float[] currentValues = new float[9];
    private final float[] tempPoint = new float[2];

    private ValueAnimator animator;
    private boolean animating;

    public ZoomableController() {
        this(TransformGestureDetector.create());
    }

    /**
     * The controller registers itself, so the detector's onBegin, onUpdate and onEnd calls drive
     * activeTransform.
     */
    public ZoomableController(TransformGestureDetector detector) {
        gestureDetector = detector;
        gestureDetector.setListener(this);
    }

    /**
     * Disabling also drops any zoom, and onTouchEvent then ignores all input until re-enabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 恢复到未缩放状态
     */
    public void reset() {
        // Cancelling marks the running animation as cancelled, so its end handler will not write
        // animEnd over the identity matrix set below.
        stopAnimation();
        // Clears the detector's accumulated gesture values so the next update cannot reapply old
        // scale or movement.
        gestureDetector.reset();
        previousTransform.reset();
        activeTransform.reset();
        onTransformChanged();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public void setListener(MatrixListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        // Only a new touch stops an animation; the matrix stays at the last frame, so the new
        // gesture starts from what is on screen.
        if (animating && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAnimation();
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setImageBounds(RectF bounds) {
        // Unchanged bounds cause no listener callback, which matters because the view pushes
        // bounds on every layout.
        if (!bounds.equals(imageBounds)) {
            imageBounds.set(bounds);
            onTransformChanged();
        }
    }

    @Override
    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    @Override
    public void setBounds(RectF imageBounds, RectF viewBounds) {
        // View bounds go first, so both rectangles are current when setImageBounds notifies the
        // listener.
        setViewBounds(viewBounds);
        setImageBounds(imageBounds);
    }

    @Override
    public void setInterceptEnabled(boolean b) {
        interceptEnabled = b;
    }

    /**
     * 未放大时父视图（如 ViewPager）可以拦截触摸用于翻页；放大后由本视图处理拖动
     */
    @Override
    public boolean canIntercept() {
        // Example with minScale 1: scale 1.0005 still allows the parent to intercept, while 1.01
        // does not.
        return interceptEnabled && getScale() <= minScale + EPS;
    }

    @Override
    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    @Override
    public float getScale() {
        // Reads only MSCALE_X; every matrix built here scales X and Y equally, so it stands for
        // both.
        activeTransform.getValues(currentValues);
        return currentValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public Matrix getTransform() {
        return activeTransform;
    }

    @Override
    public int getViewWidth() {
        return (int) viewBounds.width();
    }

    @Override
    public int getViewHeight() {
        return (int) viewBounds.height();
    }

    @Override
    public int getImageWidth() {
        return (int) imageBounds.width();
    }

    @Override
    public int getImageHeight() {
        return (int) imageBounds.height();
    }

    @Override
    public int getScaledWidth() {
        // Image size times the current scale, truncated; an 800-wide image at scale 2.5 gives
        // 2000.
        return (int) (imageBounds.width() * getScale());
    }

    @Override
    public int getScaledHeight() {
        return (int) (imageBounds.height() * getScale());
    }

    /**
     * 视图坐标转为图片的相对坐标
     */
    public PointF toImagePoint(PointF viewPoint) {
        tempPoint[0] = viewPoint.x;
        tempPoint[1] = viewPoint.y;
        // Maps the view point back through the inverse matrix into untransformed image
        // coordinates, then normalizes against imageBounds. Example: imageBounds (0,0,1000,500),
        // scale 2 with no translation, view point (500,250) maps back to (250,125), which is
        // (0.25, 0.25). An empty image width or height yields 0 on that axis.
        activeTransform.invert(inverseTransform);
        inverseTransform.mapPoints(tempPoint);
        float width = imageBounds.width();
        float height = imageBounds.height();
        float x = width > 0 ? (tempPoint[0] - imageBounds.left) / width : 0f;
        float y = height > 0 ? (tempPoint[1] - imageBounds.top) / height : 0f;
        return new PointF(x, y);
    }

    /**
     * 图片相对坐标转为视图坐标
     */
    public PointF toViewPoint(PointF imagePoint) {
        // Reverses toImagePoint: denormalize into image coordinates, then apply the forward
        // matrix.
        tempPoint[0] = imageBounds.left + imagePoint.x * imageBounds.width();
        tempPoint[1] = imageBounds.top + imagePoint.y * imageBounds.height();
        activeTransform.mapPoints(tempPoint);
        return new PointF(tempPoint[0], tempPoint[1]);
    }

    /**
     * 立即缩放到 scale，使图片点 imagePoint 落在视图点 viewPoint 上（受全部限制约束）
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
        // Applies at once with every limit enabled and no completion callback.
        zoomToPoint(scale, imagePoint, viewPoint, LIMIT_ALL, 0L, null);
    }

    /**
     * 缩放到 scale，使图片点 imagePoint 落在视图点 viewPoint 上
     *
     * @param limitTypes          LIMIT_* 的组合
     * @param durationMs          动画时长，0 为立即完成
     * @param onAnimationComplete 完成后执行，可为 null
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint, int limitTypes,
                            long durationMs, Runnable onAnimationComplete) {
        // A fresh matrix per call; setTransform copies it into activeTransform or animEnd and
        // keeps no reference to it.
        Matrix target = new Matrix();
        calculateZoomToPointTransform(target, scale, imagePoint, viewPoint, limitTypes);
        setTransform(target, durationMs, onAnimationComplete);
    }

    private void calculateZoomToPointTransform(Matrix outTransform, float scale, PointF imagePoint,
                                               PointF viewPoint, int limitTypes) {
        // The image point is resolved to image coordinates and used as the scale pivot, so it
        // stays fixed while scaling and while the scale is clamped. The translation then moves it
        // onto viewPoint. Example: imageBounds (0,0,1000,1000), point (0.5,0.5) gives pivot
        // (500,500); with viewPoint (300,300) the shift is (-200,-200). The translation clamp that
        // follows can move the point off viewPoint again.
        float imageX = imageBounds.left + imagePoint.x * imageBounds.width();
        float imageY = imageBounds.top + imagePoint.y * imageBounds.height();
        // setScale replaces the whole matrix, so the result does not depend on the current
        // transform.
        outTransform.setScale(scale, scale, imageX, imageY);
        limitScale(outTransform, imageX, imageY, limitTypes);
        outTransform.postTranslate(viewPoint.x - imageX, viewPoint.y - imageY);
        limitTranslation(outTransform, limitTypes);
    }

    /**
     * 设置变换，durationMs 大于 0 时以动画过渡
     */
    public void setTransform(Matrix newTransform, long durationMs, final Runnable onAnimationComplete) {
        // Any running animation is cancelled first; its completion callback is never run.
        stopAnimation();
        // A duration of zero or less applies the matrix immediately and runs the callback
        // synchronously, before returning.
        if (durationMs <= 0) {
            activeTransform.set(newTransform);
            onTransformChanged();
            if (onAnimationComplete != null) {
                onAnimationComplete.run();
            }
            return;
        }
        // Interpolating each of the nine values linearly is exact for matrices made only of
        // uniform scale and translation, as the ones built here are.
        animStart.set(activeTransform);
        animEnd.set(newTransform);
        animStart.getValues(startValues);
        animEnd.getValues(endValues);
        animating = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: start scale 1, end scale 3, fraction 0.5 gives scale 2 and halfway
                // translation.
                float fraction = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
                }
                activeTransform.setValues(currentValues);
                onTransformChanged();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Cancel triggers onAnimationCancel and then onAnimationEnd, so this per-animation
            // flag keeps a cancelled run from jumping to its end or running the callback.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (!cancelled) {
                    // Setting animEnd exactly removes any rounding left by the last interpolated
                    // frame.
                    activeTransform.set(animEnd);
                    onTransformChanged();
                    if (onAnimationComplete != null) {
                        onAnimationComplete.run();
                    }
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // Dropping the reference means a later stop does not cancel the same animator again.
            animator.cancel();
            animator = null;
        }
        animating = false;
    }

    private void onTransformChanged() {
        // The transformed rectangle is refreshed before the listener hears of the change.
        activeTransform.mapRect(transformedImageBounds, imageBounds);
        if (listener != null) {
            listener.onTransformChanged(activeTransform);
        }
    }

    @Override
    public void onBegin(TransformGestureDetector detector) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onUpdate(TransformGestureDetector detector) {
        // Every update restarts from the baseline because the detector's scale and deltas
        // accumulate since the gesture began or since the last commitTracking. Scale is applied
        // about the starting focus and clamped about the same pivot before the movement is added.
        activeTransform.set(previousTransform);
        float scale = detector.getScale();
        float pivotX = detector.getStartFocusX();
        float pivotY = detector.getStartFocusY();
        activeTransform.postScale(scale, scale, pivotX, pivotY);
        limitScale(activeTransform, pivotX, pivotY, limitEnabled ? LIMIT_ALL : LIMIT_NONE);
        activeTransform.postTranslate(detector.getDeltaX(), detector.getDeltaY());
        // A limited update is committed so that further movement starts from the limited state
        // instead of building up an offset beyond the bounds.
        if (limitTranslation(activeTransform, limitEnabled ? LIMIT_ALL : LIMIT_NONE)) {
            detector.commitTracking();
            previousTransform.set(activeTransform);
        }
        onTransformChanged();
    }

    @Override
    public void onEnd(TransformGestureDetector detector) {
        // The final matrix becomes the baseline for whatever gesture comes next.
        previousTransform.set(activeTransform);
    }

    /**
     * @return 是否做了限制
     */
    private boolean limitScale(Matrix transform, float pivotX, float pivotY, int limitTypes) {
        // Example: current scale 4 with maxScale 3 gives factor 0.75, scaled about the pivot so
        // that point stays put; a difference under EPS is ignored.
        if ((limitTypes & LIMIT_SCALE) == 0) {
            return false;
        }
        transform.getValues(currentValues);
        float current = currentValues[Matrix.MSCALE_X];
        // A zero or negative scale is left alone.
        if (current <= 0) {
            return false;
        }
        float target = Math.min(Math.max(current, minScale), maxScale);
        if (Math.abs(target - current) < EPS) {
            return false;
        }
        float factor = target / current;
        transform.postScale(factor, factor, pivotX, pivotY);
        return true;
    }

    /**
     * 图片比视图小时居中，否则不允许露出视图边缘
     *
     * @return 是否做了限制
     */
    private boolean limitTranslation(Matrix transform, int limitTypes) {
        if ((limitTypes & (LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y)) == 0) {
            return false;
        }
        // The image rectangle is mapped through the candidate matrix to get its on-screen extent,
        // which is compared to viewBounds per axis.
        RectF bounds = new RectF();
        transform.mapRect(bounds, imageBounds);
        float offsetX = (limitTypes & LIMIT_TRANSLATION_X) != 0
                ? getOffset(bounds.left, bounds.right, viewBounds.left, viewBounds.right, viewBounds.centerX())
                : 0f;
        float offsetY = (limitTypes & LIMIT_TRANSLATION_Y) != 0
                ? getOffset(bounds.top, bounds.bottom, viewBounds.top, viewBounds.bottom, viewBounds.centerY())
                : 0f;
        // Returns true only when a correction was actually applied.
        if (offsetX != 0f || offsetY != 0f) {
            transform.postTranslate(offsetX, offsetY);
            return true;
        }
        return false;
    }

    /**
     * Computes the shift for one axis: centre the image if it is narrower than the view, otherwise
     * pull back whichever edge has come inside the view. With a view of 0..1080: image 200..800
     * gets 540 - 500 = 40; image 100..1300 gets -100; image -400..800 gets 280; image -100..1500
     * gets 0.
     */
    private static float getOffset(float imageStart, float imageEnd, float limitStart, float limitEnd,
                                   float limitCenter) {
        float imageWidth = imageEnd - imageStart;
        float limitWidth = limitEnd - limitStart;
        // Strictly smaller; an image exactly as wide as the view falls through to the edge checks,
        // which align it flush.
        if (imageWidth < limitWidth) {
            return limitCenter - (imageEnd + imageStart) / 2;
        }
        if (imageStart > limitStart) {
            return limitStart - imageStart;
        }
        if (imageEnd < limitEnd) {
            return limitEnd - imageEnd;
        }
        return 0f;
    }
}
