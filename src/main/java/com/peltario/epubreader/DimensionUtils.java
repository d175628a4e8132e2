/*
 * Converts sizes between dp, sp and pixels and reports screen and text-area widths. Screen sizes
 * come straight from ScreenUtils, while contentWidth prefers the measured BookView held by the
 * shared ReaderManager and otherwise falls back to an estimate based on the screen.
 */
package com.peltario.epubreader;

import android.content.Context;
import android.util.TypedValue;

import com.peltario.epubreader.util.ScreenUtils;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.ReaderManager;

/**
 * Unit conversions and screen sizes for the reader.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * applyDimension scales dp by the display density and the result is rounded to the nearest
     * pixel, so 10dp at density 1.5 gives 15px and 1dp at density 1.5 gives 2px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dipToPixels(Context context, int dip) {
        return dpToPx(context, dip);
    }

    /**
     * Works like dpToPx, but sp also follows the user's font-size setting, so the same value can
     * give more pixels than dp.
     */
    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Width the text may take: the book view's width less its side padding, or the screen width
     * less 20dp on each side before the book view is laid out.
     */
    public static int contentWidth(Context context) {
        BookView view = ReaderManager.instance().bookView;
        // getWidth is 0 until the view has been laid out, so the fallback is used then; for
        // example, a 1080px screen at density 3 gives 1080 - 2 * 60 = 960.
        if (view != null && view.getWidth() > 0) {
            return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        }
        return getScreenWidth(context) - 2 * dpToPx(context, 20f);
    }
}
