/*
 * A FrameLayout whose last child is the header when there are at least two children. The header is
 * moved up by translation, not by a new layout, and its offset is kept between 0 and the header's
 * measured height.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A header over a pager of lists that scrolls away with the lists and sticks at the top once only
 * its last part is left. Its first child is the pager, the last the header drawn over it.
 */
public class StickHeaderLayout extends FrameLayout {
    private int headerOffset;

    public StickHeaderLayout(Context context) {
        super(context);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeaderView() {
        // With a single child there is no header, and offsets are ignored.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    public int getHeaderHeight() {
        View header = getHeaderView();
        return header != null ? header.getMeasuredHeight() : 0;
    }

    /** How far the header has scrolled away, 0 when fully shown. */
    public int getHeaderOffset() {
        return headerOffset;
    }

    /** Moves the header up by offset pixels, at most so far that it is gone. */
    public void setHeaderOffset(int offset) {
        View header = getHeaderView();
        if (header == null) {
            return;
        }
        // With a header 200 px high, an offset of 250 becomes 200 and an offset of -30 becomes 0.
        // Integer.MAX_VALUE, passed when a list is scrolled past its first row, also becomes 200.
        headerOffset = Math.max(0, Math.min(offset, getHeaderHeight()));
        header.setTranslationY(-headerOffset);
    }
}
