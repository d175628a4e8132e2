/*
 * A ListView measured with an AT_MOST height so large that it grows to the total height of its
 * rows instead of scrolling by itself.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that shows all its rows at their full height, for lists placed inside a scroll view
 * (the monthly plans).
 */
public class MonthListView extends ListView {
    public MonthListView(Context context) {
        super(context);
    }

    public MonthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30-bit size field of a MeasureSpec. The full
        // MAX_VALUE would spill into the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
