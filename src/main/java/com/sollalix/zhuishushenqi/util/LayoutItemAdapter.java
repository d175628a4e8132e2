/*
 * Serves list rows from an array of items: getView inflates layoutId when no row can be reused,
 * prepares it with the child view ids the subclass lists, then points the base adapter at the row
 * and lets the subclass fill it. setItems replaces the whole array and notifies the list, and
 * every other accessor reads that array by position.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class LayoutItemAdapter<V> extends BaseViewHolderAdapter {
    private static final Object[] EMPTY = new Object[0];
    private Object[] items;
    private final int[] children;
    private final LayoutInflater inflater;
    private final int layoutId;

    protected abstract int[] getChildViewIds();

    protected abstract void update(int i, V v);

    public LayoutItemAdapter(Activity activity, int layoutId) {
        this(activity.getLayoutInflater(), layoutId);
    }

    public LayoutItemAdapter(Context context, int layoutId) {
        this(LayoutInflater.from(context), layoutId);
    }

    /**
     * getChildViewIds runs during construction, before any subclass field initializers, so it must
     * not rely on subclass state; a null result is replaced by an empty array.
     */
    public LayoutItemAdapter(LayoutInflater inflater, int layoutId) {
        this.inflater = inflater;
        this.layoutId = layoutId;
        this.items = EMPTY;
        int[] childIds = getChildViewIds();
        if (childIds == null) {
            childIds = new int[0];
        }
        this.children = childIds;
    }

    @SuppressWarnings("unchecked")
    protected List<V> getItems() {
        // The list is a fixed-size view over the stored array, so it cannot grow and reflects
        // later writes to that array.
        return Arrays.asList((V[]) this.items);
    }

    public void setItems(Collection<?> items) {
        if (items == null || items.isEmpty()) {
            setItems(EMPTY);
        } else {
            setItems(items.toArray());
        }
    }

    /**
     * The caller's array is kept by reference, not copied; null falls back to the shared empty
     * array.
     */
    public void setItems(Object[] items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = EMPTY;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.length;
    }

    @SuppressWarnings("unchecked")
    public V getItem(int position) {
        return (V) this.items[position];
    }

    public long getItemId(int position) {
        // Equal items share an id, and a null item throws NullPointerException.
        return (long) this.items[position].hashCode();
    }

    protected View initialize(View view) {
        return super.initialize(view, this.children);
    }

    protected void update(int position, View view, V item) {
        setCurrentView(view);
        update(position, item);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = initialize(this.inflater.inflate(this.layoutId, null));
        }
        update(position, convertView, getItem(position));
        return convertView;
    }
}
