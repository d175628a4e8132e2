/*
 * Lays the adapter's pages end to end along one axis, page p at offset p times the page size. The
 * view scrolls its own content so that the offset curItem times the page size shows page curItem.
 * updatePages keeps only the adapter objects from curItem minus one to curItem plus one, making
 * and destroying them through PagerAdapter's update calls, and it reruns whenever the adapter
 * reports a change. Touch input drags the scroll offset and clamps it to the page range. On
 * release the pager snaps to a page with a Scroller animation that computeScroll drives. Page
 * selection and scroll state go to a ReaderPageListener, and edge drags go to
 * VerticalPageListener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pager whose pages follow each other top to bottom (or left to right when vertical scrolling
 * is off), for the reader's scroll mode. Pages come from a {@link PagerAdapter}; the current page
 * and one page on each side are kept. Dragging past the first or the last page tells the
 * {@link VerticalPageListener}, so the reader can add the previous or next chapter.
 */
public class VerticalViewPager extends ViewGroup {

    public interface VerticalPageListener {
        void onTopReached();

        void onBottomReached();
    }

    /** A page the pager holds: its adapter position and the object the adapter made for it. */
    static final class PageItemInfo {
        /**
         * position decides the child's slot in onLayout; object is what instantiateItem returned
         * and must be handed back to destroyItem.
         */
        int position;
        Object object;
    }

    public static class SavedState extends AbsSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator2());
    }

    private static final int INVALID_POINTER = -1;

    /**
     * Kept sorted by position after every update, and never holds more than three entries.
     */
    private final ArrayList<PageItemInfo> items = new ArrayList<PageItemInfo>();
    private PagerAdapter adapter;
    private int curItem;
    private boolean vertical = true;
    private VerticalPageListener pageListener;
    private ReaderViewPager.ReaderPageListener readerPageListener;
    /**
     * Any notifyDataSetChanged on the adapter rebuilds the window of pages.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updatePages();
        }
    };

    // Read and replaced by the reader widget through reflection.
    private Scroller mScroller;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * Set to 25 dp in init; a release counts as a fling only if the finger travelled farther than
     * this, e.g. 50 px on a 2.0 density screen.
     */
    private int mFlingDistance;
    private int mTouchSlop;
    /**
     * Despite the name, this holds the x coordinate when vertical scrolling is off, as mLastMotion
     * does; both come from axis().
     */
    private float mInitialMotionY;
    private float mLastMotion;
    private int mActivePointerId = INVALID_POINTER;
    private boolean mIsBeingDragged;
    private VelocityTracker velocityTracker;
    private int scrollState;
    private boolean edgeReported;

    public VerticalViewPager(Context context) {
        super(context);
        init(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mScroller = new Scroller(context, new QuinticEaseOutInterpolator());
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsVerticalScroll(boolean vertical) {
        this.vertical = vertical;
        // Children must be placed again along the other axis, so a new layout is requested.
        requestLayout();
    }

    public void setVerticalPageListener(VerticalPageListener listener) {
        this.pageListener = listener;
    }

    public void setReaderPageListener(ReaderViewPager.ReaderPageListener listener) {
        this.readerPageListener = listener;
    }

    public void setAdapter(PagerAdapter newAdapter) {
        // The old adapter's pages are destroyed and its observer dropped, so it no longer rebuilds
        // this pager.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            for (PageItemInfo info : items) {
                adapter.destroyItem(this, info.position, info.object);
            }
            items.clear();
            removeAllViews();
        }
        adapter = newAdapter;
        // A new adapter always starts on page 0 at scroll 0.
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            updatePages();
        }
    }

    public PagerAdapter getPagerAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item, boolean smooth) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // An out-of-range request is clamped, so item 12 with 10 pages goes to 9; with no pages
        // the call does nothing.
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = target != curItem;
        curItem = target;
        // The pages around the target exist before scrolling starts, so the animation never
        // reaches an empty slot.
        updatePages();
        int dest = target * pageSize();
        if (smooth) {
            int start = vertical ? getScrollY() : getScrollX();
            // A smooth scroll starts from the current offset, so a move that was cut short
            // continues from where it stopped.
            startScroll(start, dest - start);
        } else {
            mScroller.abortAnimation();
            scrollToOffset(dest);
            setScrollState(0);
        }
        // The listener hears only real changes; asking for the current page scrolls without a
        // selection callback.
        if (changed && readerPageListener != null) {
            readerPageListener.onPageSelected(target);
        }
    }

    static void setPageIndex(VerticalViewPager pager, int index) {
        // Only the field is set; no pages are rebuilt and no scroll or listener call happens here.
        pager.curItem = index;
    }

    /** Builds the pages around the current one and drops the others. */
    public void updatePages() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (curItem >= count) {
            // When pages vanish, the current page moves to the last one left, or to 0 when none
            // remain.
            curItem = Math.max(0, count - 1);
        }
        adapter.startUpdate(this);
        // With curItem 5 of 10, positions 4 to 6 are kept; with curItem 0, only 0 and 1. With
        // count 0, last is -1 and the add loop does nothing.
        int first = Math.max(0, curItem - 1);
        int last = Math.min(count - 1, curItem + 1);
        // The loop walks backwards so that removing by index skips no entry.
        for (int i = items.size() - 1; i >= 0; i--) {
            PageItemInfo info = items.get(i);
            if (info.position < first || info.position > last || info.position >= count) {
                items.remove(i);
                adapter.destroyItem(this, info.position, info.object);
                // The view is removed here only if the adapter's destroyItem left it attached.
                if (info.object instanceof View && ((View) info.object).getParent() == this) {
                    removeView((View) info.object);
                }
            }
        }
        for (int p = first; p <= last && count > 0; p++) {
            if (find(p) == null) {
                PageItemInfo info = new PageItemInfo();
                info.position = p;
                info.object = adapter.instantiateItem(this, p);
                items.add(info);
            }
        }
        Collections.sort(items, new PageItemPositionComparator());
        // The primary item is null only when its page was not made, as with no pages.
        adapter.setPrimaryItem(this, curItem, find(curItem) != null ? find(curItem).object : null);
        adapter.finishUpdate(this);
        requestLayout();
    }

    private PageItemInfo find(int position) {
        for (PageItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private PageItemInfo infoForChild(View child) {
        for (PageItemInfo info : items) {
            if (adapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    private int pageSize() {
        int size = vertical ? getHeight() : getWidth();
        // The size is 0 before the first layout; returning 1 keeps the divisions in onTouchEvent
        // from dividing by zero.
        return size > 0 ? size : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child gets exactly the pager's size, so each page fills one screen.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PageItemInfo info = adapter != null ? infoForChild(child) : null;
            // A child the adapter does not claim is placed by its child index instead.
            int position = info != null ? info.position : i;
            if (vertical) {
                // With a height of 1000, page 2 spans 2000 to 3000 and is shown when scrollY is
                // 2000.
                child.layout(0, position * height, width, position * height + height);
            } else {
                child.layout(position * width, 0, position * width + width, height);
            }
        }
        // After a size change the offset is rebuilt from curItem, but not during an animation,
        // where the Scroller sets it.
        if (changed && mScroller.isFinished()) {
            scrollToOffset(curItem * pageSize());
        }
    }

    private void scrollToOffset(int offset) {
        if (vertical) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    private void startScroll(int start, int delta) {
        setScrollState(2);
        if (vertical) {
            // The animation lasts 400 ms; computeScroll then moves the offset one step per frame.
            mScroller.startScroll(0, start, 0, delta, 400);
        } else {
            mScroller.startScroll(start, 0, delta, 0, 400);
        }
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // Idle is reported once the animation reaches its end.
            if (mScroller.isFinished()) {
                setScrollState(0);
            }
        }
    }

    private void setScrollState(int state) {
        // Repeats are dropped so the listener sees only changes: 0 idle, 1 dragging, 2 settling.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (readerPageListener != null) {
            readerPageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Records where a gesture starts before any handler sees it, so subclasses that keep the down
     * event for themselves still leave a valid start point and pointer.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialMotionY = axis(event, 0);
            mLastMotion = mInitialMotionY;
            mActivePointerId = event.getPointerId(0);
            edgeReported = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = axis(event, 0);
                mLastMotion = mInitialMotionY;
                mActivePointerId = event.getPointerId(0);
                // A touch while the pager is still settling counts as a drag at once, so the user
                // can catch the moving page.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(mActivePointerId);
                if (index >= 0 && Math.abs(axis(event, index) - mInitialMotionY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // The reference point moves to here so the first move in onTouchEvent does not
                    // jump by the slop distance.
                    mLastMotion = axis(event, index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child page.
        return mIsBeingDragged;
    }

    private float axis(MotionEvent event, int index) {
        return vertical ? event.getY(index) : event.getX(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the gesture to parents when there is nothing to page or the view
        // is disabled.
        if (adapter == null || adapter.getCount() == 0 || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mInitialMotionY = axis(event, 0);
                mLastMotion = mInitialMotionY;
                mActivePointerId = event.getPointerId(0);
                edgeReported = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                // Falls back to the first pointer when the tracked one is gone.
                if (index < 0) {
                    index = 0;
                }
                float position = axis(event, index);
                if (!mIsBeingDragged && Math.abs(position - mInitialMotionY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    setScrollState(1);
                }
                if (mIsBeingDragged) {
                    int current = vertical ? getScrollY() : getScrollX();
                    int max = (adapter.getCount() - 1) * pageSize();
                    // The offset moves against the finger: a finger moving up 30 px scrolls 30 px
                    // toward later pages.
                    int next = (int) (current + (mLastMotion - position));
                    // Offsets stay within 0..(count-1)*pageSize; with 3 pages of 1000 px that is 0
                    // to 2000, and crossing either end reports the edge.
                    if (next < 0) {
                        reportEdge(true);
                        next = 0;
                    } else if (next > max) {
                        reportEdge(false);
                        next = max;
                    }
                    scrollToOffset(next);
                    mLastMotion = position;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mIsBeingDragged) {
                    // Velocity is in pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float velocity = vertical ? velocityTracker.getYVelocity(mActivePointerId)
                            : velocityTracker.getXVelocity(mActivePointerId);
                    int current = vertical ? getScrollY() : getScrollX();
                    int size = pageSize();
                    // At offset 1300 with size 1000, target is 1 and fraction 0.3. A slow release
                    // stays on 1; a fast fling upward (negative velocity) goes to 2, and a
                    // downward one stays on 1. A slow release at 1700 has fraction 0.7 and goes to
                    // 2.
                    int target = current / size;
                    float fraction = (current - target * size) / (float) size;
                    // Distance is measured from the gesture's start, using the first pointer of
                    // this event.
                    int distance = (int) Math.abs(axis(event, 0) - mInitialMotionY);
                    if (distance > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
                        target = velocity > 0 ? target : target + 1;
                    } else if (fraction > 0.5F) {
                        target++;
                    }
                    // The clamp keeps a forward fling on the last page from going past it.
                    target = Math.max(0, Math.min(target, adapter.getCount() - 1));
                    boolean changed = target != curItem;
                    curItem = target;
                    updatePages();
                    startScroll(current, target * size - current);
                    if (changed && readerPageListener != null) {
                        readerPageListener.onPageSelected(target);
                    }
                } else {
                    // A tap without a drag only reports idle.
                    setScrollState(0);
                }
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                // The tracker is recycled at the end of each gesture and obtained anew on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            }
            default:
                break;
        }
        return true;
    }

    /** Reports once per drag that the pages ran out at the top or the bottom. */
    private void reportEdge(boolean top) {
        // edgeReported is cleared on every down event, so one gesture reports at most one edge.
        if (edgeReported || pageListener == null) {
            return;
        }
        edgeReported = true;
        if (top) {
            pageListener.onTopReached();
        } else {
            pageListener.onBottomReached();
        }
    }

    /** Puts the pager back on its first page after its pages were replaced. */
    public void reset() {
        // Posting defers the reset to a later pass of the UI thread's queue.
        post(new PagerResetRunnable(this));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = curItem;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        curItem = saved.position;
        // The pages around the saved position are rebuilt at once; the scroll offset is set by
        // onLayout on a layout whose size changed, or by a later setCurrentItem.
        updatePages();
    }
}
