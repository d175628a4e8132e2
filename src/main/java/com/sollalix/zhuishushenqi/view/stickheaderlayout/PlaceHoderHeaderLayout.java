/*
 * Finds the first AbsListView among its descendants and forwards that list's scroll callbacks to a
 * HeaderScrollListener. The list is searched for after inflation and again whenever a listener is
 * set, and once found it is kept. Room for the header is made with this layout's top padding,
 * which StickHeaderViewPagerManager sets before reading the list through getListView.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Keeps room for the sticky header above one page's list and reports the list's scrolling: the
 * state changes and the visible range, so the page can load more rows and the header can follow.
 */
public class PlaceHoderHeaderLayout extends FrameLayout {

    public interface HeaderScrollListener {
        /** The list's scroll state (0 idle). */
        void onStateChanged(int state);

        /** First visible row, number of visible rows, total rows. */
        void onScrolled(int firstVisible, int visibleCount, int totalCount);
    }

    /**
     * Read at every callback, so a listener set after the scroll listener was attached still gets
     * the events. While it is null, the events are dropped.
     */
    private HeaderScrollListener listener;
    private AbsListView listView;
    private int headerHeight;

    public PlaceHoderHeaderLayout(Context context) {
        super(context);
    }

    public PlaceHoderHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnListViewScrollListener(HeaderScrollListener listener) {
        this.listener = listener;
        attach();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach();
    }

    private void attach() {
        if (listView != null) {
            return;
        }
        // Searches depth first in child order and uses the first list found. If there is none,
        // listView stays null and a later call searches again.
        listView = findList(this);
        if (listView != null) {
            // Replaces any OnScrollListener the list already had, because AbsListView holds only
            // one.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (listener != null) {
                        listener.onStateChanged(state);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (listener != null) {
                        listener.onScrolled(first, visible, total);
                    }
                }
            });
        }
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Room left at the top of the list for the sticky header. */
    public void setHeaderHeight(int height) {
        // An unchanged height skips setting the padding again.
        if (height == headerHeight) {
            return;
        }
        headerHeight = height;
        // Only the top padding changes and the other three sides keep their values. The list child
        // therefore sits that far below this layout's top.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Null until a list has been found among the children.
     */
    public AbsListView getListView() {
        return listView;
    }
}
