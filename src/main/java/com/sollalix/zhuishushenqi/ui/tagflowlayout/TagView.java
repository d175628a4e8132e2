/*
 * Keeps a checked flag and reports it as state_checked in the drawable state, so selectors on it,
 * or on children that duplicate its state, follow it.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holds one tag's view in a TagFlowLayout and its checked state.
 */
public class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Only a real change rebuilds the drawable state.
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the merged checked state.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            mergeDrawableStates(states, CHECKED_STATE);
        }
        return states;
    }
}
