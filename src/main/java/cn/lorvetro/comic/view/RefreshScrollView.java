/*
 * A NestedScrollView that reports scrolls, touches and pulls to one RefreshListener. ACTION_DOWN
 * at scroll position 0 records the start Y; on release, a pull of more than REFRESH_DISTANCE px
 * that is still at the top sets refreshing and calls onRefresh. The owner clears the flag with
 * setRefreshing(false), which fires onRefreshFinish only on a change from true to false. Every
 * scroll change reports the offset and a header alpha, and calls onLoadMore when moving down at
 * the bottom.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.widget.NestedScrollView;

/**
 * 下拉刷新的滚动视图（NestedScrollView，里面的列表能整个排开）：在顶部下拉超过一定距离后松手即刷新，滚到底部时通知加载更多
 */
public class RefreshScrollView extends NestedScrollView {

    /** 下拉多少像素松手后刷新 */
    private static final int REFRESH_DISTANCE = 150;
    /** 标题栏完全不透明时的滚动距离 */
    private static final float ALPHA_DISTANCE = 300f;

    private RefreshListener refreshListener;
    private boolean refreshing;
    private float downY = -1;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshing(boolean refreshing) {
        boolean finished = this.refreshing && !refreshing;
        this.refreshing = refreshing;
        if (finished && refreshListener != null) {
            refreshListener.onRefreshFinish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a touch that began away from the top, so that touch can never start a
                // refresh.
                downY = getScrollY() == 0 ? ev.getY() : -1;
                if (refreshListener != null) {
                    refreshListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshListener != null) {
                    refreshListener.onActionUp();
                    // Example: down at Y 100 and up at Y 260 gives 160 > 150 and refreshes. A
                    // CANCEL is checked the same way as an UP, and nothing happens without a
                    // listener.
                    if (downY >= 0 && !refreshing && getScrollY() == 0 && ev.getY() - downY > REFRESH_DISTANCE) {
                        refreshing = true;
                        refreshListener.onRefresh();
                    }
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (refreshListener == null) {
            return;
        }
        refreshListener.onScroll(t);
        // Alpha grows linearly with the offset and is capped at 1: 150 px gives 0.5, and 300 px or
        // more gives 1.
        refreshListener.onAlphaActionBar(Math.min(1f, t / ALPHA_DISTANCE));
        View child = getChildAt(0);
        // This fires on every downward scroll step that ends at the bottom, so onLoadMore can
        // arrive several times in a row; t > oldt skips upward moves.
        if (child != null && t > oldt && t + getHeight() >= child.getHeight()) {
            refreshListener.onLoadMore();
        }
    }

    public interface RefreshListener {
        void onScroll(int scrollY);

        void onRefresh();

        void onLoadMore();

        void onActionDown();

        void onActionUp();

        void onAlphaActionBar(float alpha);

        void onRefreshFinish();
    }
}
