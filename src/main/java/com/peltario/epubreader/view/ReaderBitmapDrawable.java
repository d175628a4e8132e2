package com.peltario.epubreader.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A decoded picture of the book, drawn at the bounds the reader gives it.
 */
public class ReaderBitmapDrawable extends BitmapDrawable {

    public ReaderBitmapDrawable(Bitmap bitmap) {
        super(ContextHolder.getInstance().getContext() == null ? null
                : ContextHolder.getInstance().getContext().getResources(), bitmap);
    }
}
