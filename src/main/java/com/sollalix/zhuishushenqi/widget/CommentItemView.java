/*
 * A plain LinearLayout row whose refresh asks the framework to update its drawable state, measure
 * and lay it out again, and redraw it.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of one comment in a post's comment list.
 */
public class CommentItemView extends LinearLayout {

    public CommentItemView(Context context) {
        super(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the row out and draws it again, so changes made to its views (likes, replies) show. */
    public void refresh() {
        refreshDrawableState();
        requestLayout();
        invalidate();
    }
}
