/*
 * Measures every page with no height limit and makes itself exactly as tall as the tallest page,
 * capped at the set maximum. setMaxHeight requests a new layout so the cap takes effect at once.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager no taller than its tallest page and never taller than the maximum height set.
 */
public class CustomViewPager extends ViewPager {
    private int maxHeight = Integer.MAX_VALUE;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // UNSPECIFIED lets each page report its natural height instead of filling the parent.
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // With pages of 300 and 450 px and a maximum of 400, the pager is exactly 400 px. When no
        // page has height, a set maximum becomes an AT_MOST limit; otherwise the parent's spec is
        // kept.
        if (height > 0) {
            height = Math.min(height, this.maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (this.maxHeight != Integer.MAX_VALUE) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
