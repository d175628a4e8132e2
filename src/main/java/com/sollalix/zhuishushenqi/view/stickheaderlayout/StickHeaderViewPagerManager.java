/*
 * Keeps each page's PlaceHoderHeaderLayout by position and listens for scroll changes on its list.
 * When the list belongs to the page now shown, the StickHeaderLayout's header is offset by how far
 * that list has scrolled, and canPullToRefresh reads the same state. The room a sticky page leaves
 * comes from the header's measured height, which is 0 until the header has been measured.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * Ties the sticky header to the pages of a pager: each page's list leaves room for the header,
 * and the header moves with the list of the page shown. Pull to refresh is allowed only while the
 * header is fully shown and the shown list is at its top.
 */
public class StickHeaderViewPagerManager {
    private final StickHeaderLayout layout;
    private final ViewPager viewPager;
    private final SparseArray<PlaceHoderHeaderLayout> headers = new SparseArray<PlaceHoderHeaderLayout>();

    public StickHeaderViewPagerManager(StickHeaderLayout layout, ViewPager viewPager) {
        this.layout = layout;
        this.viewPager = viewPager;
    }

    /**
     * Registers the page at position; a sticky page keeps room for the header at the top of its
     * list.
     */
    public void bindHeader(int position, PlaceHoderHeaderLayout header, boolean sticky) {
        if (header == null) {
            return;
        }
        // Binding the same position again replaces the earlier entry. The earlier list's listener
        // then no longer matches the current page, so it does nothing.
        headers.put(position, header);
        if (sticky) {
            header.setHeaderHeight(layout.getHeaderHeight());
        }
        final AbsListView list = header.getListView();
        if (list != null) {
            // The tree observer reports scrolls anywhere in the window, so the check below acts
            // only for the list of the page currently shown.
            list.getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (headers.get(viewPager.getCurrentItem()) != null
                            && headers.get(viewPager.getCurrentItem()).getListView() == list) {
                        layout.setHeaderOffset(scrolledBy(list));
                    }
                }
            });
        }
    }

    private static int scrolledBy(AbsListView list) {
        if (list.getChildCount() == 0) {
            return 0;
        }
        View first = list.getChildAt(0);
        // Past the first row, MAX_VALUE is returned and setHeaderOffset caps it at the header
        // height. On the first row, the result is how far that row has moved above the padding:
        // with padding 200 and the row's top at 120, it is 80.
        return list.getFirstVisiblePosition() > 0 ? Integer.MAX_VALUE : -first.getTop() + list.getPaddingTop();
    }

    public boolean canPullToRefresh() {
        if (layout.getHeaderOffset() > 0) {
            return false;
        }
        PlaceHoderHeaderLayout header = headers.get(viewPager.getCurrentItem());
        AbsListView list = header != null ? header.getListView() : null;
        // A missing or empty list counts as being at the top. Otherwise the first row must be
        // visible with its top not above the padding.
        return list == null || list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}
