/*
 * Single-position adapter that shows the view of binders[0] and, unlike the ring adapters, removes
 * it again on destroy.
 */
package com.sollalix.zhuishushenqi.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SinglePagerAdapter extends PagerAdapter {
    private ReaderActivity activity;

    SinglePagerAdapter(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Only position 0 exists, so binders[0] is the binder used. Its view is added without
        // detaching any old parent, so it must have no parent yet.
        PageBinder pageBinder = this.activity.binders[i];
        viewGroup.addView(pageBinder.getView());
        return pageBinder.getView();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
