/*
 * Adapts VerticalViewPager for the reader: it makes the pager vertical, rewrites some of the
 * pager's private fields by reflection, and routes touches by read mode. In manual mode (0), a tap
 * is mapped from its position to one of three codes and sent to the page listener, and moves go to
 * the pager only once they pass the touch slop. In auto mode (1), a tap sends code 0. A drag there
 * pauses the AutoReaderTextView and sets its drag offset from the finger's height, and lifting
 * after a drag restarts its animation. Any other mode sends code 0 on each up event.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.lang.reflect.Field;

import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DebugLog;

public class VerticalPagerWidget extends VerticalViewPager {
    /**
     * System touch slop in pixels; in manual mode a move goes to the pager only beyond it.
     */
    private int touchSlop;
    // 滑动距离及坐标
    private float touchThreshold = 20;
    /**
     * Down position in auto mode, compared with later positions against touchThreshold.
     */
    private float downXTouch;
    private float downYTouch;
    private boolean tapped;
    /**
     * Set only while manual mode runs the page listener for a tap; the tap branch runs only while
     * it is false.
     */
    private boolean scrolling;
    private AutoReaderTextView autoReaderTextView;
    // 判断自动阅读时是否滑动
    private boolean scrollCancelled = false;
    /**
     * Installed as the pager's mScroller, so page animations use its fixed duration. Manual mode
     * also ignores taps while it is still scrolling.
     */
    private FixedDurationScroller pageScroller;
    private PagerWidget.PageChangeListener pageTapListener;
    // 0:手动阅读 ，1:自动阅读
    private int readMode = 0;

    public VerticalPagerWidget(Context context) {
        super(context);
        this.init();
    }

    public VerticalPagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }


    /**
     * Sets the pager's private minimum velocity and fling distance to 0 and swaps in pageScroller.
     * A write that fails is only printed, so the pager keeps its own value for that field.
     */
    private void init() {
        this.setIsVerticalScroll(true);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.setPrivateField("mMinimumVelocity", 0);
        this.setPrivateField("mFlingDistance", 0);
        this.pageScroller = new FixedDurationScroller(this.getContext());
        this.setPrivateField("mScroller", this.pageScroller);
    }

    /**
     * getDeclaredField searches VerticalViewPager alone, so the field must be declared there and
     * not in a superclass.
     */
    private void setPrivateField(String fieldName, Object value) {
        try {
            Field field = VerticalViewPager.class.getDeclaredField(fieldName);
            ActivityStack.setFieldValue(field, this, value, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the lookup or the access fails.
     */
    private Object getPrivateField(String fieldName) {
        try {
            Field field = VerticalViewPager.class.getDeclaredField(fieldName);
            return ActivityStack.getFieldValue(field, this, true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 255 keeps the action code and drops the pointer-index bits; 0, 1 and 2 are
        // down, up and move.
        int action = event.getAction() & 255;
        if (this.readMode == 0) {
            switch (action) {
                // Returning true keeps later events of the gesture coming here, even though the
                // down event is not passed to the pager.
                case 0:
                    return true;
                case 1:
                    System.out.println("isBeingDragged() = " + this.isDragging());
                    System.out.println("mPageScroller.isFinished() = " + this.pageScroller.isFinished());
                    System.out.println("mScrolling = " + this.scrolling);
                    // A tap counts only when the pager is not dragging, its scroller is idle and
                    // no other tap is being handled.
                    if (!this.isDragging() && this.pageScroller.isFinished() && !this.scrolling) {
                        this.scrolling = true;
                        System.out.println("PagerWidget.onTouchEvent \t"
                                + System.currentTimeMillis() / 100L % 1000L);
                        float x = event.getX();
                        float y = event.getY();
                        // Example: with a 1080×1920 view, x under 360 gives 1 and x over 720 gives
                        // 2. In the middle column, y under 384 gives 1, y over 1536 gives 2, and
                        // anything else gives 0.
                        int viewWidth = this.getWidth() / 3;
                        int viewHeight = this.getHeight() / 5;
                        int tapCode;
                        if (x < (float) viewWidth) {
                            tapCode = 1;
                        } else if (x > (float) (viewWidth * 2)) {
                            tapCode = 2;
                        } else if (y < (float) viewHeight) {
                            tapCode = 1;
                        } else if (y > (float) (viewHeight * 4)) {
                            tapCode = 2;
                        } else {
                            tapCode = 0;
                        }

                        if (this.pageTapListener != null) {
                            this.pageTapListener.onPageChanged(tapCode);
                        }

                        this.scrolling = false;
                        return true;
                    }
                    // Otherwise the up event falls through to the pager at the end of the switch,
                    // so the pager can settle a drag.
                    break;
                case 2:
                    if (this.isDragging()) {
                        return super.onTouchEvent(event);
                    }
                    // The pager's recorded start Y and active pointer id are read from its private
                    // fields.
                    float initialMotionY = (Float) this.getPrivateField("mInitialMotionY");
                    int activePointerId = (Integer) this.getPrivateField("mActivePointerId");
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);

                    float currentMotionY;
                    try {
                        currentMotionY = MotionEventCompat.getY(event, pointerIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An invalid pointer index falls back to 0 instead of ending the event.
                        currentMotionY = 0f;
                    }

                    DebugLog.logDebug("dev", "onTouch_moveing -- initialMotionY = " + initialMotionY + "  currentMotionY = " + currentMotionY);
                    // Below the slop the move is swallowed, so small jitters never start a drag.
                    if (Math.abs(currentMotionY - initialMotionY) > (float) this.touchSlop) {
                        return super.onTouchEvent(event);
                    }

                    return true;
            }

            return super.onTouchEvent(event);
        } else if (this.readMode == 1) {
            switch (action) {
                case 0:
                    this.downXTouch = event.getX();
                    this.downYTouch = event.getY();
                    this.scrollCancelled = false;
                    return true;
                case 1:
                    // A gesture that moves 20 px or less on both axes counts as a tap.
                    if ((double) Math.abs(this.downXTouch - event.getX()) > (double) this.touchThreshold
                            || (double) Math.abs(this.downYTouch - event.getY())
                            > (double) this.touchThreshold) {
                        this.tapped = false;
                    } else {
                        this.tapped = true;
                    }

                    if (this.pageTapListener != null && this.tapped) {
                        this.pageTapListener.onPageChanged(0);
                    }

                    // After a drag, the animation paused on the first move is restarted.
                    if (!this.tapped) {
                        this.autoReaderTextView.restartAnimation();
                    }

                    return true;
                case 2:
                    // The animation is cleared once per gesture; the next down event resets the
                    // flag.
                    if (!this.scrollCancelled) {
                        this.autoReaderTextView.clearAnimation();
                        this.scrollCancelled = true;
                    }

                    // Beyond the threshold, the offset is the distance from the finger to the
                    // bottom edge, capped at getMaxDragOffset() and otherwise kept at least 10.
                    // Example: height 1920 and y 1500 give 420; with a maximum of 300 the offset
                    // becomes 300.
                    int alertSpeedCount = Math.abs((int) (event.getY() - this.downYTouch));
                    if ((double) alertSpeedCount > (double) this.touchThreshold) {
                        alertSpeedCount = this.getMeasuredHeight() - (int) event.getY();
                        if (alertSpeedCount > this.autoReaderTextView.getMaxDragOffset()) {
                            alertSpeedCount = this.autoReaderTextView.getMaxDragOffset();
                        } else if (alertSpeedCount < 10) {
                            alertSpeedCount = 10;
                        }

                        this.autoReaderTextView.setDragOffset(alertSpeedCount);
                    }

                    return true;
                default:
                    return true;
            }
        } else {
            // Each up event sends code 0 and falls through to return true; the pager receives
            // nothing in this mode.
            switch (action) {
                case 1:
                    this.pageTapListener.onPageChanged(0);
                default:
                    return true;
            }
        }
    }

    /**
     * Reads the pager's private drag flag.
     */
    private boolean isDragging() {
        return (Boolean) this.getPrivateField("mIsBeingDragged");
    }

    public void setPageTapListener(PagerWidget.PageChangeListener listener) {
        this.pageTapListener = listener;
    }

    public void setReadMode(int mode) {
        this.readMode = mode;
    }

    public void setAutoReaderTextView(AutoReaderTextView autoReaderTextView) {
        this.autoReaderTextView = autoReaderTextView;
    }

    /**
     * Every startScroll runs for 400 ms whatever duration the pager asks for, and eases out with
     * EaseOutQuintPagerInterpolator.
     */
    public final class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new EaseOutQuintPagerInterpolator(VerticalPagerWidget.this));
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 400);
        }
    }
}
