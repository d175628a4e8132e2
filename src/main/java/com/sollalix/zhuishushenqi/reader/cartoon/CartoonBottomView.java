/*
 * Bottom information bar for the cartoon reader. The constructor inflates a layout into this
 * LinearLayout and caches five text views from it. setViewData then fills all five in one call and
 * draws the leading part of the page number text in red.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public class CartoonBottomView extends LinearLayout {

    private TextView titleView;
    private TextView authorView;
    private TextView highlightView;
    private TextView subtitleView;
    private TextView footerView;

    public CartoonBottomView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.cartoon_bottom_view_layout, this);
        this.titleView =(TextView) findViewById(R.id.cartoon_tv_show1);
        this.highlightView = (TextView) findViewById(R.id.cartoon_tv_show2);
        this.subtitleView =(TextView) findViewById(R.id.cartoon_tv_show3);
        this.authorView =(TextView) findViewById(R.id.cartoon_tv_show4);
        this.footerView =(TextView) findViewById(R.id.cartoon_tv_show5);
    }

    /**
     * Each argument goes to one fixed view. Any null among the strings is passed straight to
     * setText, except the footer, which is guarded below.
     */
    public void setViewData(String bookTitle, String pageNum, String originTotal, String chapterTitle, int pageNumIndex) {
        titleView.setText(bookTitle);
        subtitleView.setText(originTotal);
        authorView.setText(chapterTitle);
        SpannableStringBuilder style=new SpannableStringBuilder(pageNum);
        // Characters 0 up to pageNumIndex (exclusive) are coloured red, so "12/30" with
        // pageNumIndex 2 shows "12" in red. pageNumIndex must lie between 0 and pageNum's length,
        // or setSpan throws IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(Color.RED),0,pageNumIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightView.setText(style);
        // A null e.b is shown as an empty string rather than passed to setText.
        footerView.setText(com.handmark2.pulltorefresh.library.internal.e.b == null ? ""
                : com.handmark2.pulltorefresh.library.internal.e.b);
    }
}
