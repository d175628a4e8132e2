/*
 * A full-width, wrap-height LinearLayout that centres one TextView with 16 dp of padding above and
 * below. Only setText changes it, and an empty text leaves a blank, padded strip.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 阅读列表的头部（上一话提示）
 */
public class RecyclerViewHeader extends LinearLayout {

    private final TextView textView;

    public RecyclerViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        textView = new TextView(context);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
