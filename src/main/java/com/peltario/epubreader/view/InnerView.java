package com.peltario.epubreader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text view inside a BookView that shows the current page.
 */
public class InnerView extends SelectableTextView {

    private BookView bookView;

    public InnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBookView(BookView bookView) {
        this.bookView = bookView;
    }

    public BookView getBookView() {
        return bookView;
    }
}
