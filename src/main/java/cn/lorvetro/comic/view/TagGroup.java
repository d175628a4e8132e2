/*
 * Lays out tag TextViews from left to right and starts a new row when the next tag would pass the
 * right padding. onMeasure and onLayout run the same walk over the children, with x and y cursors,
 * a running row height and an 8 dp gap. The two must stay in step, or children would be placed
 * differently from how the height was computed. setTags replaces all children, and each tag's
 * click passes its own text to the listener.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lorvetro.comic.R;

/**
 * 标签组：标签按行排列，一行放不下就换行；点击标签回调标签文字
 */
public class TagGroup extends ViewGroup {

    private OnTagClickListener onTagClickListener;
    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp is converted to px once; the result is the gap between tags and between rows, and
        // also the tag padding.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setTags(String... tags) {
        removeAllViews();
        int padding = spacing;
        for (final String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextColorDark));
            tagView.setBackgroundResource(R.drawable.tag_background);
            // Horizontal padding is the full spacing and vertical padding is half of it, e.g. 16
            // px and 8 px at a density of 2.
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be at most as wide as the whole group and has no height limit.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A wrap only happens when the row already holds a tag, so a tag wider than the row
            // takes a row of its own without an empty row before it. Example: width 300, no
            // padding, spacing 16, tags 120 and 150 wide: the second starts at x 136 and ends at
            // 286, so it fits; a third tag 40 wide would start at 302 and end at 342, so it wraps.
            if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width always takes the full spec size. The height is the last row's bottom plus
        // bottom padding, bounded by the spec through resolveSize; with no children it is only the
        // top and bottom padding.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the width the parent gave at layout time; the wrap rule must match
        // onMeasure's.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
