/*
 * A LinearLayout that looks up its text box and send button by id on every call. Both getters
 * return null until children with those ids exist, for example before a layout has been inflated
 * into it.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.R;

/**
 * The bar under a post for writing a comment or reply: its text box (send_content) and its send
 * button (commit), both children of the bar's layout.
 */
public class SendView extends LinearLayout {

    public SendView(Context context) {
        super(context);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        return (EditText) findViewById(R.id.send_content);
    }

    public View getSendButton() {
        return findViewById(R.id.commit);
    }
}
