/*
 * Pager adapter whose pageCount positions share five page binders. Each position reuses binder
 * position % 5, detaches its view from the old parent, renders it again and adds it to the pager.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ReaderPagerAdapter extends PagerAdapter {
    private ReaderActivity activity;

    ReaderPagerAdapter(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // page binders are reused in a ring of five
        int i2 = i % 5;
        PageBinder pageBinder = this.activity.binders[i2];
        View view = pageBinder.getView();
        if (!(view == null || view.getParent() == null)) {
            // Any parent other than pagerWidget is cast to VerticalPagerWidget, so the view may
            // sit only in one of those two.
            if (view.getParent().equals(this.activity.pagerWidget)) {
                ((PagerWidget) view.getParent()).removeView(view);
            } else {
                ((VerticalPagerWidget) view.getParent()).removeView(view);
            }
        }
        // Position 0 gets page type 1, and every later position gets type 2.
        this.activity.binders[i2].setPageType(i == 0 ? 1 : 2);
        this.activity.binders[i2].render();
        // The view is fetched again after render, and that view is the one added and returned.
        View view2 = pageBinder.getView();
        if (view2 != null) {
            viewGroup.addView(view2);
        }
        return view2;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
