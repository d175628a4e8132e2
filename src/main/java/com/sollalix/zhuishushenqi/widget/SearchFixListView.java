/*
 * A ListView subclass that only passes on the two standard constructors and adds no behaviour, so
 * it can be named in layouts.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of suggestions laid over a search screen under its search box; a plain list.
 */
public class SearchFixListView extends ListView {

    public SearchFixListView(Context context) {
        super(context);
    }

    public SearchFixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
