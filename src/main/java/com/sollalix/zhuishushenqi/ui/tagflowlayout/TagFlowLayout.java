/*
 * setAdapter rebuilds every child and clears the selection: each adapter view is wrapped in a
 * TagView that takes the tap, and toggle keeps the selected positions in step with the checked
 * holders.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.TreeSet;

/**
 * A flow of tags from a TagAdapter that can be checked by tapping, at most maxSelectCount at a
 * time (no limit when it is 0 or less). A tap on a full selection leaves it as it is. The click
 * listener hears every tap, after the checked state changed.
 */
public class TagFlowLayout extends DXFlowlayout {

    public interface OnTagClickListener {
        boolean onTagClick(int position);
    }

    private int maxSelectCount = -1;
    /**
     * A TreeSet, so getSelectedPositions hands out a copy in ascending position order.
     */
    private final Set<Integer> selected = new TreeSet<Integer>();
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedPositions() {
        return new TreeSet<Integer>(this.selected);
    }

    public void setAdapter(TagAdapter adapter) {
        this.selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView holder = new TagView(getContext());
            // The tag's own params move to the holder, so the spacing DXFlowlayout turns into
            // margins applies between holders, and the tag just wraps its content inside.
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            holder.setLayoutParams(lp != null ? lp : generateDefaultLayoutParams());
            tag.setLayoutParams(new TagView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Lets the tag's drawables follow the holder's checked and pressed states.
            tag.setDuplicateParentStateEnabled(true);
            holder.addView(tag);
            // Captured per tag, since the loop counter can't be used inside the listener.
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle((TagView) v, position);
                    if (listener != null) {
                        listener.onTagClick(position);
                    }
                }
            });
            addView(holder);
        }
    }

    private void toggle(TagView view, int position) {
        // Unchecking always succeeds; checking a new tag needs room under the limit. Example:
        // limit 2 with positions 0 and 3 checked, tapping 5 changes nothing.
        if (view.isChecked()) {
            view.setChecked(false);
            this.selected.remove(position);
        } else if (this.maxSelectCount <= 0 || this.selected.size() < this.maxSelectCount) {
            view.setChecked(true);
            this.selected.add(position);
        }
    }
}
