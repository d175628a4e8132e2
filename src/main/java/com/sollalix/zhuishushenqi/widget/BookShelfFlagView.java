/*
 * A small label with centred white text. setType chooses its text, background colour and
 * visibility. Every type other than 3 and 4 hides it with GONE, so it takes no room.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The small flag on a shelf cover: 3 marks a book with unread updates, 4 a "fattening" area that
 * has gathered enough chapters; 0 (and any other type) shows no flag.
 */
public class BookShelfFlagView extends TextView {

    public BookShelfFlagView(Context context) {
        super(context);
        init();
    }

    public BookShelfFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        // The flag starts hidden until a type is set.
        setType(0);
    }

    public void setType(int type) {
        switch (type) {
        case 3:
            setText("更新");
            setBackgroundColor(0xFFE8505B);
            setVisibility(View.VISIBLE);
            break;
        case 4:
            setText("养肥");
            setBackgroundColor(0xFF4CAF50);
            setVisibility(View.VISIBLE);
            break;
        default:
            setText("");
            setVisibility(View.GONE);
            break;
        }
    }
}
