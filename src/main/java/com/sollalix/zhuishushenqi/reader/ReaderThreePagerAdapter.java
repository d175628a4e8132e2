/*
 * Pager adapter for a fixed three positions. It attaches the existing view of binder position % 5
 * without rendering it or setting a page type.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ReaderThreePagerAdapter extends PagerAdapter {
    private ReaderActivity activity;

    ReaderThreePagerAdapter(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // With three positions, only binders 0 to 2 are touched.
        View view = this.activity.binders[i % 5].getView();
        if (!(view == null || view.getParent() == null)) {
            // Views in pagerWidget, or in any other parent taken as a VerticalPagerWidget, are
            // detached first, because addView throws for a view that already has a parent.
            if (view.getParent().equals(this.activity.pagerWidget)) {
                ((PagerWidget) view.getParent()).removeView(view);
            } else {
                ((VerticalPagerWidget) view.getParent()).removeView(view);
            }
        }
        if (view != null) {
            viewGroup.addView(view);
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
