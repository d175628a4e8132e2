/*
 * Registers itself as its own scroll listener in both constructors, so a later outside call to
 * setOnScrollListener replaces this behaviour. Only onScroll does work: it checks whether the
 * visible window reaches the last row and remembers the item count it last reported.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for its next page when the user scrolls to its last row: the listener is told
 * once each time the end is reached with more rows than the last time.
 */
public class ScrollLoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLastItemListener {
        void onLoadMore();
    }

    /**
     * This and the next interface add no methods; any of the three listener types can be passed to
     * setOnLastItemListener.
     */
    public interface LoadMoreListener extends OnLastItemListener {
    }

    public interface OnLoadMoreListener extends OnLastItemListener {
    }

    private OnLastItemListener lastItemListener;
    /**
     * Item count at the last onLoadMore; -1 means nothing has been reported yet. Setting a new
     * listener resets it, so the new listener is told even at the same count.
     */
    private int reportedCount = -1;

    public ScrollLoadListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public ScrollLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLastItemListener(OnLastItemListener listener) {
        this.lastItemListener = listener;
        this.reportedCount = -1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.lastItemListener == null || totalItemCount == 0 || visibleItemCount == 0) {
            return;
        }
        // With first 10, visible 5 and total 15, the end is reached and the listener fires once
        // with reportedCount 15. Further scrolling at 15 items is ignored until the adapter grows,
        // for example to 30.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != this.reportedCount) {
            this.reportedCount = totalItemCount;
            this.lastItemListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
