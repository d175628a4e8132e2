/*
 * Supplies the count, items and views that TagFlowLayout.setAdapter wraps one by one.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout and the view of each.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as no tags.
        return this.data == null ? 0 : this.data.size();
    }

    public T getItem(int position) {
        return this.data.get(position);
    }

    public abstract View getView(DXFlowlayout parent, int position, T t);
}
