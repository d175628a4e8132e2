/*
 * Adds no behaviour to the inherited flow layout; it only passes on the two constructors so the
 * type can be used from code and from XML.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;

/**
 * A book's tags, laid out in lines that wrap.
 */
public class TagsLayout extends DXFlowlayout {

    public TagsLayout(Context context) {
        super(context);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
